/*
 * Serializable record of a course as returned by a search, holding organiser, schedule and
 * registration times, counts, live state, a navigation step and a tag triple of type, value and
 * text. Every member is a plain field accessor with no normalisation. Unlike TBCourseInfo and
 * TBLiving, getLiveState here returns -1 unchanged if it was stored. The boolean flags signup and
 * special have get-prefixed getters and default to false when never set.
 */
package com.syrono.cloud.bean;

import java.io.Serializable;

public class TBSearchCourse implements Serializable {
  /**
   * The code is a String, so matching it against known codes needs equals, not ==.
   */
  private String classify;  // 课程类型编码
  private String contractorName;  // 主办方
  private String scope;  // 课程状态
  private String title;  // 标题
  private String orgId;  // 机构id
  private String mode;  // 课程建设模式编码
  private String coursetype; // 课程类型
  /**
   * Credits are an int here, so a fractional value cannot be held, unlike the double in
   * TBCourseInfo and TBMineClass.
   */
  private int credits;  // 课程学分
  private String id;  // 课程ID
  private String frontCove;  // 课程封面
  private String coursetypeName;//课程类型名称
  private double commentScore;//评论分数
  /**
   * All times in this class are kept as unparsed strings, and no ordering between start, end and
   * registration times is checked.
   */
  private String createTime;  // 创建时间
  private String startTime;  // 开始时间
  private String endTime;  // 结束时间
  private boolean special;  // 专属课程
  private String regStartTime;  // 报名开始时间
  private String regEndTime;  // 报名结束时间
  /**
   * The value is only stored, not derived; under the stated default, 3 chapters would give 3 × 45
   * = 135 minutes.
   */
  private int minute;  // 课程时长，默认等于chapter_count * 45，
  private int viewCount;  // 课程的浏览量
  private boolean signup;  //  是否已报名
  private String orgName;  // 机构名称
  /**
   * A limit check must treat 0 as unlimited before comparing; e.g. allowCount 0 with liveCount 500
   * is still open, while allowCount 50 with liveCount 50 is full.
   */
  private int allowCount;  // 允许报名人数 ，0不限制
  private int chapterCount;  // 课程章节数量
  private int liveState;  // 课程直播状态，0未开始，1正在进行，2已完
  /**
   * A plain int, so values outside 0 to 2 are stored without any check.
   */
  private int step;  // 0下一课  1上一课 2报名报名进去课程界面
  private int liveCount;  // 已报名人数
  private String chapterId;  // 章节
  /**
   * This field carries the same description as liveState, but the two are separate and nothing
   * here keeps them equal.
   */
  private int state;  // 课程直播状态，0未开始，1正在进行，2已完
  private int studentCount;  // 学员人数
  /**
   * The three tag fields are set independently, and no check ties a tagType to a non-null tagVal
   * or tagText.
   */
  private String tagText;//标签显示内容
  private String tagVal;//标签内容
  private int tagType;//标签类型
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
  public int getChapterCount() {
    return chapterCount;
  }
  public void setChapterCount(int chapterCount) {
    this.chapterCount = chapterCount;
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
  public String getContractorName() {
    return contractorName;
  }  
  public void setContractorName(String contractorName) {
    this.contractorName = contractorName;
  }
  public String getTitle() {
    return title;
  }
  public void setTitle(String title) {
    this.title = title;
  }
  public String getOrgId() {
    return orgId;
  }
  public void setOrgId(String orgId) {
    this.orgId = orgId;
  }
  public String getCoursetype() {
    return coursetype;
  }
  public void setCoursetype(String coursetype) {
    this.coursetype = coursetype;
  }
 
  public String getMode() {
    return mode;
  }
  public void setMode(String mode) {
    this.mode = mode;
  }
  public int getLiveCount() {
    return liveCount;
  }
  public void setLiveCount(int liveCount) {
    this.liveCount = liveCount;
  }
  public int getCredits() {
    return credits;
  }
  public void setCredits(int credits) {
    this.credits = credits;
  }
  public String getChapterId() {
    return chapterId;
  }
  public void setChapterId(String chapterId) {
    this.chapterId = chapterId;
  }
  public String getScope() {
    return scope;
  }
  public void setScope(String scope) {
    this.scope = scope;
  }
  public String getStartTime() {
    return startTime;
  }
  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }
  public int getViewCount() {
    return viewCount;
  }
  public void setViewCount(int viewCount) {
    this.viewCount = viewCount;
  }
  public String getId() {
    return id;
  }
  public void setId(String id) {
    this.id = id;
  }
  public int getState() {
    return state;
  }
  public void setState(int state) {
    this.state = state;
  }
  public String getOrgName() {
    return orgName;
  }
  public void setOrgName(String orgName) {
    this.orgName = orgName;
  }
  /**
   * A primitive boolean, so an unset value reads as false, the same as "not signed up".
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
  /**
   * Defaults to false when never set, so an absent value reads as not special.
   */
  public boolean getSpecial() {
    return special;
  }
  public void setSpecial(boolean special) {
    this.special = special;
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
  public String getCreateTime() {
    return createTime;
  }
  public void setCreateTime(String createTime) {
    this.createTime = createTime;
  }
  public int getStep() {
    return step;
  }
  public void setStep(int step) {
    this.step = step;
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
    
  /**
   * Returns the stored value as is, including -1, whereas TBCourseInfo and TBLiving turn -1 into
   * 0; code copying a state between these beans must account for that.
   */
  public int getLiveState() {
    return liveState;
  }
  public void setLiveState(int liveState) {
    this.liveState = liveState;
  }
  
}
