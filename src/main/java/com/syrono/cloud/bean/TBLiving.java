/*
 * Serializable record of a live session: cover, organiser, title, teachers, schedule, linked
 * course and chapter, counts and join flags. Two getters normalise their values. getLiveType
 * returns "1" when no type is set but leaves the field null. getLiveState maps -1 to 0 and writes
 * that back. All other members are plain field accessors.
 */
package com.syrono.cloud.bean;

import java.io.Serializable;

public class TBLiving implements Serializable {

		
  private String frontCove;//直播间封面
  private String orgName;//机构名称
  private String liveType;//直播类型
  private String title;//直播主题
  private String teacherNames;//直播老师名称
  private String id;//直播间id(直播id)
  private String startTime;//直播开始日期
  private String endTime;//直播结束日期
  private String courseId;//课程id
  private String chapterId;//章节id
  /**
   * Credits are a String here while other beans use numbers, so arithmetic needs parsing first,
   * and a null or non-numeric value must be handled.
   */
  private String credits;
  private int studentCount;
  private int liveCount;
  private int liveState;//直播课程状态
  private int allowCount;//允许人数
  private String liveTimeStr;//直播间直播时间
  private boolean signup;
  private int canJoin;
   
  public boolean isSignup() {
    return signup;
  }
  public void setSignup(boolean signup) {
    this.signup = signup;
  }
  public int getCanJoin() {
    return canJoin;
  }
  public void setCanJoin(int canJoin) {
    this.canJoin = canJoin;
  }
  public String getCourseId() {
    return courseId;
  }
  public void setCourseId(String courseId) {
    this.courseId = courseId;
  }
  public String getChapterId() {
    return chapterId;
  }
  public void setChapterId(String chapterId) {
    this.chapterId = chapterId;
  }
  public String getCredits() {
    return credits;
  }
  public void setCredits(String credits) {
    this.credits = credits;
  }
  public String getFrontCove() {
    return frontCove;
  }
  public void setFrontCove(String frontCove) {
    this.frontCove = frontCove;
  }
  public int getLiveCount() {
    return liveCount;
  }
  public void setLiveCount(int liveCount) {
    this.liveCount = liveCount;
  }
  public int getStudentCount() {
    return studentCount;
  }
  public int getAllowCount() {
    return allowCount;
  }
  public void setAllowCount(int allowCount) {
    this.allowCount = allowCount;
  }
  public void setStudentCount(int studentCount) {
    this.studentCount = studentCount;
  }
  /**
   * Null falls back to "1" only on read; the field stays null, so every call returns "1" until a
   * setter stores a value. An empty string is not null and is returned as is.
   */
  public String getLiveType() {
    if(liveType==null)
      return "1";
    else
      return liveType;
  }
  public void setLiveType(String liveType) {
    this.liveType = liveType;
  }
  public String getLiveTimeStr() {
    return liveTimeStr;
  }
  public void setLiveTimeStr(String liveTimeStr) {
    this.liveTimeStr = liveTimeStr;
  }
  public String getTitle() {
    return title;
  }
  public void setTitle(String title) {
    this.title = title;
  }
  public String getTeacherNames() {
    return teacherNames;
  }
  public void setTeacherNames(String teacherNames) {
    this.teacherNames = teacherNames;
  }
  public String getStartTime() {
    return startTime;
  }
  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }
  public String getId() {
    return id;
  }
  public void setId(String id) {
    this.id = id;
  }
  public String getOrgName() {
    return orgName;
  }
  public void setOrgName(String orgName) {
    this.orgName = orgName;
  }
  public String getEndTime() {
    return endTime;
  }
  public void setEndTime(String endTime) {
    this.endTime = endTime;
  }
  /**
   * -1 becomes 0 and overwrites the field, so setLiveState(-1) followed by getLiveState() gives 0,
   * and the stored -1 is lost. Values such as 1 or 2 are returned unchanged.
   */
  public int getLiveState() {
    if(liveState==-1){
      liveState=0;
    }
    return liveState;
  }
  public void setLiveState(int liveState) {
    this.liveState = liveState;
  }
  
  
}
