/*
 * Read-only watch-history entry that links a course and a chapter with display text, a cover and a
 * time.
 */
package com.syrono.cloud.bean;

import java.io.Serializable;

/**
 * 观看历史
 */
public class TBHistoryView implements Serializable {
  private String id;  // 课程id
  /**
   * Names the chapter within the course given by id.
   */
  private String chapterId;
  private String mode;
  private String courseTitle;
  private int orderNum;
  private String frontCove;
  private String videoName;
  /**
   * Kept as text; nothing here parses it.
   */
  private String createTime;

  public String getId() { return id; }
  public String getChapterId() { return chapterId; }
  public String getMode() { return mode; }
  public String getCourseTitle() { return courseTitle; }
  public int getOrderNum() { return orderNum; }
  public String getFrontCove() { return frontCove; }
  public String getVideoName() { return videoName; }
  public String getCreateTime() { return createTime; }
}
