/*
 * Serializable record of one course entry with its rating, title, type, cover, teachers, credits,
 * status, learning progress and view and student counts. Every member is a plain field with a
 * getter and setter, and values read back exactly as set, with Java defaults (null, 0, 0.0) when
 * unset.
 */
package com.syrono.cloud.bean;

import java.io.Serializable;

public class TBMineClass implements Serializable {

  private double commentScore;//评论分数
  private String title;//课程名称
  private String coursetype;//课程类型
  private String frontCove;//课程封面
  private String teacherNames;//教师名称
  /**
   * Credits are a double here, as in TBCourseInfo, while TBHotCourse and TBSearchCourse use int.
   */
  private double credits;//学分
  /**
   * The status is a String code, so comparisons need equals rather than ==.
   */
  private String scope;//课程状态
  /**
   * The scale of progress is not fixed by this class, and the setter stores any double, including
   * negative or very large values, without clamping.
   */
  private double progress;//学习进度
  private String id;//课程Id
  private int viewCount;//浏览量
  private String summary;//介绍
  private int studentCount;//学习人数
  
  public String getSummary() {
    return summary;
  }
  public void setSummary(String summary) {
    this.summary = summary;
  }
  public int getStudentCount() {
    return studentCount;
  }
  public void setStudentCount(int studentCount) {
    this.studentCount = studentCount;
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
  public String getCoursetype() {
    return coursetype;
  }
  public void setCoursetype(String coursetype) {
    this.coursetype = coursetype;
  }
  public String getFrontCove() {
    return frontCove;
  }
  public void setFrontCove(String frontCove) {
    this.frontCove = frontCove;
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
  public String getScope() {
    return scope;
  }
  public void setScope(String scope) {
    this.scope = scope;
  }
  public double getProgress() {
    return progress;
  }
  public void setProgress(double progress) {
    this.progress = progress;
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
  
}
