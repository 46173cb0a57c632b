/*
 * Serializable course or live-course record that carries course data through plain getters and
 * setters. Two getters differ from plain access: getTargetDeptName replaces an empty department
 * name with "不限", and getLiveState maps -1 to 0. Each of these two also writes the new value back
 * into its field, so reading can change the object. Every other field returns exactly what was
 * set, with Java defaults (null, 0, false) when never set.
 */
package com.syrono.cloud.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and adding, removing
 * or retyping a field changes it.
 */
public class TBCourseInfo implements Serializable {
  private boolean isFavorite;  // 是否收藏
  private String id;  // 课程ID或者直播课程ID
  private String title;  // 标题
  private String content;  // 主题内容
  private String summary;  // 简介
  private String frontCove;  // 封面
  private String coursetype;  // 课程类型编码
  private String teacherNames;  // 教师名称（多个）
  /**
   * Credits are a double here but an int in TBHotCourse and TBSearchCourse and a String in
   * TBLiving, so copying between these beans needs an explicit conversion.
   */
  private double credits;  // 课程学分
  private int studentCount;  // 学员人数
  private String coursetypeName;  // 课程类型名称
  private double commentScore;  // 课程评分
  private String liveType;  // 直播类型
   private String courseId;  // 课程id，当liveId为null时，courseId有效
  private String chapterId;  // 直播章节ID，当liveId为null时，chapterId有效
  private String liveId;  // 直播课程id
  private String hls;  // 直播m3u8流地址
  private String liveTimeStr;  // 直播时间
  private String orgName;  // 机构名称
  private String startTime;  // 已开始时间（秒）
  private String regStartTime;
  private String regEndTime;
  private int canJoin;  // 是否可以旁听   0不允许，1允许
  private boolean signup;  // 是否已经报名，true已报名，false未报名
  /**
   * Because 0 means no limit, any check of liveCount against allowCount must test for 0 first;
   * e.g. allowCount 0 with liveCount 300 is still open.
   */
  private int allowCount;  // 允许报名人数 ，0不限制
  private int liveCount;  // 已报名人数
  private String targetDeptName;  // 为空时显示"不限"
  private int chapterCount;  // 课程章节数量
  private int commentCount;  // 评论数量
  private int liveState;  // 课程直播状态，0未开始，1正在进行，2已完
  private int viewCount;  // 课程的浏览量
  private int minute;  // 课程时长
  private String mode;  // 课程建设模式编码
  private int rate;// 参与难度
  /**
   * A new instance starts with IM on; all other fields start at their Java defaults until set.
   */
  private boolean imEnabled = true;//默认开启

  public boolean isImEnabled() {
    return imEnabled;
  }

  public void setImEnabled(boolean imEnabled) {
    this.imEnabled = imEnabled;
  }

  /**
   * TextUtils.isEmpty treats both null and "" as empty. The fallback is stored into the field, so
   * after the first read the empty value is gone. Example: setTargetDeptName("") then
   * getTargetDeptName() returns "不限", and the field now holds "不限" for every later read.
   */
  public String getTargetDeptName() {
    if(TextUtils.isEmpty(targetDeptName)){
      targetDeptName="不限";
     }
    return targetDeptName;
  }

  public int getChapterCount() {
    return chapterCount;
  } 

  public void setChapterCount(int chapterCount) {
    this.chapterCount = chapterCount;
  }

  /**
   * Null or empty is accepted here as given; the substitution happens only on the next read.
   */
  public void setTargetDeptName(String targetDeptName) {
    this.targetDeptName = targetDeptName;
  }

  public String getLiveType() {
    return liveType;
  }

  public void setLiveType(String liveType) {
    this.liveType = liveType;
  }

  public boolean isFavorite() {
    return isFavorite;
  }

  public void setFavorite(boolean favorite) {
    isFavorite = favorite;
  }

  public String getOrgName() {
    return orgName;
  }

  public void setOrgName(String orgName) {
    this.orgName = orgName;
  }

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

  public String getStartTime() {
    return startTime;
  }

  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }

  public int getMinute() {
    return minute;
  }

  public void setMinute(int minute) {
    this.minute = minute;
  }

  public int getStudentCount() {
    return studentCount;
  }

  public void setStudentCount(int studentCount) {
    this.studentCount = studentCount;
  }

 
  public String getCoursetypeName() {
    return coursetypeName;
  }

  public void setCoursetypeName(String coursetypeName) {
    this.coursetypeName = coursetypeName;
  }

  public double getCommentScore() {
    return commentScore;
  }

  public void setCommentScore(double commentScore) {
    this.commentScore = commentScore;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public String getMode() {
    return mode;
  }

  public void setMode(String mode) {
    this.mode = mode;
  }

  public String getCoursetype() {
    return coursetype;
  }

  public void setCoursetype(String coursetype) {
    this.coursetype = coursetype;
  }

  public String getTeacherNames() {
    return teacherNames;
  }

  public void setTeacherNames(String teacherNames) {
    this.teacherNames = teacherNames;
  }

  public double getCredits() {
    return credits;
  }

  public void setCredits(double credits) {
    this.credits = credits;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public int getViewCount() {
    return viewCount;
  }

  public void setViewCount(int viewCount) {
    this.viewCount = viewCount;
  }

  public String getSummary() {
    return summary;
  }

  public void setSummary(String summary) {
    this.summary = summary;
  }

  public String getFrontCove() {
    return frontCove;
  }

  public void setFrontCove(String frontCove) {
    this.frontCove = frontCove;
  }

  public int getAllowCount() {
    return allowCount;
  }

  public void setAllowCount(int allowCount) {
    this.allowCount = allowCount;
  }


  public int getLiveCount() {
    return liveCount;
  }

  public void setLiveCount(int liveCount) {
    this.liveCount = liveCount;
  }

  public String getLiveId() {
    return liveId;
  }

  public void setLiveId(String liveId) {
    this.liveId = liveId;
  }

  public String getHls() {
    return hls;
  }

  public void setHls(String hls) {
    this.hls = hls;
  }

  public String getLiveTimeStr() {
    return liveTimeStr;
  }

  public void setLiveTimeStr(String liveTimeStr) {
    this.liveTimeStr = liveTimeStr;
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

  public String getRegEndTime() {
    return regEndTime;
  }

  public void setRegEndTime(String regEndTime) {
    this.regEndTime = regEndTime;
  }

  public String getRegStartTime() {
    return regStartTime;
  }

  public void setRegStartTime(String regStartTime) {
    this.regStartTime = regStartTime;
  }


  public int getCommentCount() {
    return commentCount;
  }

  public void setCommentCount(int commentCount) {
    this.commentCount = commentCount;
  }

  /**
   * -1 is folded into 0 and written back, so after one read the field never holds -1. Other values
   * such as 1 or 2 pass through unchanged. Example: setLiveState(-1) then getLiveState() returns
   * 0, and a second call also returns 0 without entering the branch.
   */
  public int getLiveState() {
    if(liveState==-1){
      liveState=0;
    }
    return liveState;
  }

  public int getRate() {
    return rate;
  }

  public void setRate(int rate) {
    this.rate = rate;
  }

  /**
   * Stores -1 as given; the mapping to 0 happens only when the value is read.
   */
  public void setLiveState(int liveState) {
    this.liveState = liveState;
  }
}
