/*
 * Serializable record of a course in a highlighted listing, holding organisers, schedule and
 * registration times, counts, a rating and a tag triple of type, value and text. Every member is a
 * plain field with a getter and setter. No getter defaults or alters a value, so null strings and
 * zero numbers reach callers exactly as stored. The boolean getters use a get prefix rather than
 * is.
 */
package com.syrono.cloud.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the set or types of fields changes the computed
 * serial version.
 */
public class TBHotCourse implements Serializable {

  private String sponsorName;  // 举办方
  /**
   * The code is kept as a String, so comparing it with the codes in the comment needs string
   * equality, e.g. "1".equals(classify), not ==.
   */
  private String classify;  // 课程类型编码  0 5c 1 精品课
  private String contractorName;  // 主办方
  private boolean recommend;  // 是否推荐
  private String title;  // 标题
  private String mode;
  private String coursetype;
  private String coursetypeName;
  /**
   * Credits are an int here, so fractional credits cannot be held, unlike the double used in
   * TBCourseInfo.
   */
  private int credits;
  private int studentCount;
  private String frontCove;  // 课程封面
  private double commentScore;//评论的平均分
  private String id;
  /**
   * Times are kept as unparsed strings in whatever format was set; nothing here checks that the
   * end is after the start.
   */
  private String endTime;  // 结束时间
  private String startTime;  // 开始时间
  private String regEndTime;  // 报名截止时间
  private String regStartTime;  // 报名开始时间
  private boolean signup;  //  是否已报名
  /**
   * This class only stores the value and does not compute it; under the stated default, 4 chapters
   * would give 4 × 45 = 180 minutes.
   */
  private int minute;  // 课程时长，默认等于chapter_count * 45，
  private int allowCount;  // 允许报名人数 ，0不限制
  private int chapterCount;  // 课程章节数量
  private int viewCount;  // 课程的浏览量
  /**
   * The three tag fields are set independently, and nothing here keeps them consistent, so a
   * tagType may come with a null tagVal or tagText.
   */
  private int tagType;
  private String tagVal;
  private String tagText;
  public String getTagText() {
    return tagText;
  }
  public void setTagText(String tagText) {
    this.tagText = tagText;
  }
  public String getTagVal() {
    return tagVal;
  }
  public void setTagVal(String tagVal) {
    this.tagVal = tagVal;
  }
  public int getTagType() {
    return tagType;
  }
  public void setTagType(int tagType) {
    this.tagType = tagType;
  }
  public int getStudentCount() {
    return studentCount;
  }
  public void setStudentCount(int studentCount) {
    this.studentCount = studentCount;
  }
  public String getClassify() {
    return classify;
  }
  public void setClassify(String classify) {
    this.classify = classify;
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
  public String getSponsorName() {
    return sponsorName;
  }
  public void setSponsorName(String sponsorName) {
    this.sponsorName = sponsorName;
  }
  public String getContractorName() {
    return contractorName;
  }
  public void setContractorName(String contractorName) {
    this.contractorName = contractorName;
  }
  /**
   * The field is a primitive boolean, so it reads false when never set rather than null.
   */
  public boolean getRecommend() {
    return recommend;
  }  
  public void setRecommend(boolean recommend) {
    this.recommend = recommend;
  }
  public String getTitle() {
    return title;
  }
  public void setTitle(String title) {
    this.title = title;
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
  public int getCredits() {
    return credits;
  }
  public void setCredits(int credits) {
    this.credits = credits;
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
  public int getViewCount() {
    return viewCount;
  }
  public void setViewCount(int viewCount) {
    this.viewCount = viewCount;
  }
  public int getChapterCount() {
    return chapterCount;
  }
  public void setChapterCount(int chapterCount) {
    this.chapterCount = chapterCount;
  }
  /**
   * It defaults to false when unset, which reads the same as "not signed up".
   */
  public boolean getSignup() {
    return signup;
  }
  public void setSignup(boolean signup) {
    this.signup = signup;
  }
  public String getRegEndTime() {
    return regEndTime;
  }
  public void setRegEndTime(String regEndTime) {
    this.regEndTime = regEndTime;
  }
  public int getMinute() {
    return minute;
  }
  public void setMinute(int minute) {
    this.minute = minute;
  }
  public String getFrontCove() {
    return frontCove;
  }
  public void setFrontCove(String frontCove) {
    this.frontCove = frontCove;
  }
  public String getRegStartTime() {
    return regStartTime;
  }
  public void setRegStartTime(String regStartTime) {
    this.regStartTime = regStartTime;
  }
  public String getEndTime() {
    return endTime;
  }
  public void setEndTime(String endTime) {
    this.endTime = endTime;
  }
  public int getAllowCount() {
    return allowCount;
  }
  public void setAllowCount(int allowCount) {
    this.allowCount = allowCount;
  }
  
}
