/*
 * Question record whose identity, content and asker fields are read-only, while the reply, teacher
 * and time fields also have setters, so code holding a question can fill in or change the answer
 * part locally.
 */
package com.syrono.cloud.bean;

import java.io.Serializable;

/**
 * 提问
 */
public class TBQuestion implements Serializable {
  private String id;
  private String content;
  private String groupName;
  private String liveTimeStr;
  private String userName;
  private String createTime;
  private String updateTime;
  private String reply;  // 回复
  private String teacherId;
  private String teacherName;

  public String getId() { return id; }
  public String getContent() { return content; }
  public String getGroupName() { return groupName; }
  public String getLiveTimeStr() { return liveTimeStr; }
  public String getUserName() { return userName; }
  public String getCreateTime() { return createTime; }
  public void setCreateTime(String createTime) { this.createTime = createTime; }
  public String getUpdateTime() { return updateTime; }
  public void setUpdateTime(String updateTime) { this.updateTime = updateTime; }
  public String getReply() { return reply; }
  /**
   * reply, teacherId and teacherName are set separately, so a caller updating an answer must set
   * each one it wants changed.
   */
  public void setReply(String reply) { this.reply = reply; }
  public String getTeacherId() { return teacherId; }
  public void setTeacherId(String teacherId) { this.teacherId = teacherId; }
  public String getTeacherName() { return teacherName; }
  public void setTeacherName(String teacherName) { this.teacherName = teacherName; }
}
