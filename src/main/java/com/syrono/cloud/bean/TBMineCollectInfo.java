/*
 * Serializable page of collected items with paging counters. Each ListBean is a read-only summary
 * of one collected course or live, with ids, display text, state, counts and a signup flag.
 */
package com.syrono.cloud.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的收藏
 */
public class TBMineCollectInfo implements Serializable {
  private List<TBMineCollectInfo.ListBean> list;
  private int pageNumber;  // 当前页
  /**
   * More pages remain while pageNumber is below totalPage.
   */
  private int totalPage;  // 总页数

  public List<TBMineCollectInfo.ListBean> getList() { return list; }
  public int getPageNumber() { return pageNumber; }
  public int getTotalPage() { return totalPage; }

  public static class ListBean implements Serializable {
    private String courseId;
    private String chapterId;
    private String title;
    private String frontCove;
    private String teacherNames;
    private String orgName;
    /**
     * startTime and liveTimeStr are both kept as text; neither is parsed here.
     */
    private String startTime;
    private String liveTimeStr;
    /**
     * Raw int code, 0 when never filled.
     */
    private int liveState;
    private int studentCount;
    private int viewCount;
    /**
     * False unless filled.
     */
    private boolean signup;

    public String getCourseId() { return courseId; }
    public String getChapterId() { return chapterId; }
    public String getTitle() { return title; }
    public String getFrontCove() { return frontCove; }
    public String getTeacherNames() { return teacherNames; }
    public String getOrgName() { return orgName; }
    public String getStartTime() { return startTime; }
    public String getLiveTimeStr() { return liveTimeStr; }
    public int getLiveState() { return liveState; }
    public int getStudentCount() { return studentCount; }
    public int getViewCount() { return viewCount; }
    public boolean isSignup() { return signup; }
  }
}
