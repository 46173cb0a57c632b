/*
 * Read-only model of one page of the user's courses: the course rows, the current page number and
 * the total page count. Nothing in the class writes its fields, so they keep whatever values the
 * object was filled with. Serializable lets a page or a single row be passed between components as
 * one object.
 */
package com.syrono.cloud.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的课程
 */
public class TBMineCourse implements Serializable {
  private List<TBMineCourse.ListBean> list;
  private int pageNumber;  // 当前页
  private int totalPage;  // 总页数

  public List<TBMineCourse.ListBean> getList() { return list; }
  public int getPageNumber() { return pageNumber; }
  public int getTotalPage() { return totalPage; }

  /**
   * One course row; its int counts and liveState stay 0 whenever they were never set.
   */
  public static class ListBean implements Serializable {
    private String courseId;
    private String title;
    private String frontCove;
    private String teacherNames;
    private String orgName;
    private String liveTimeStr;
    private String mode;
    private String startTime;
    private int liveState;
    private int chapterCount;
    private int liveCount;
    private int studentCount;

    public String getCourseId() { return courseId; }
    public String getTitle() { return title; }
    public String getFrontCove() { return frontCove; }
    public String getTeacherNames() { return teacherNames; }
    public String getOrgName() { return orgName; }
    public String getLiveTimeStr() { return liveTimeStr; }
    public String getMode() { return mode; }
    public String getStartTime() { return startTime; }
    public int getLiveState() { return liveState; }
    public int getChapterCount() { return chapterCount; }
    public int getLiveCount() { return liveCount; }
    public int getStudentCount() { return studentCount; }
  }
}
