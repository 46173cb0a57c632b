/*
 * Serializable page of live entries with paging counters. Each ListBean is a read-only summary of
 * one live, linking its course, chapter and live ids to display fields, counts and flags.
 */
package com.syrono.cloud.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Page of lives.
 */
public class TBLiveVideo implements Serializable {
  private List<TBLiveVideo.ListBean> list;
  private int pageNumber;  // 当前页
  private int totalPage;  // 总页数

  public List<TBLiveVideo.ListBean> getList() { return list; }
  public int getPageNumber() { return pageNumber; }
  public int getTotalPage() { return totalPage; }

  public static class ListBean implements Serializable {
    private String title;
    private String content;
    private String frontCove;
    private String courseId;
    private String chapterId;
    private String liveId;
    private String teacherNames;
    private String orgName;
    /**
     * Start time as text; not parsed here.
     */
    private String startTime;
    /**
     * Stays 0 when never filled.
     */
    private int liveCount;  // 已报名人数
    /**
     * Raw int code, kept as received; TBChapters carries a field of the same name.
     */
    private int liveState;
    /**
     * An int rather than a boolean; nothing here maps its values.
     */
    private int canJoin;
    /**
     * Plain boolean, false unless filled.
     */
    private boolean signup;

    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getFrontCove() { return frontCove; }
    public String getCourseId() { return courseId; }
    public String getChapterId() { return chapterId; }
    public String getLiveId() { return liveId; }
    public String getTeacherNames() { return teacherNames; }
    public String getOrgName() { return orgName; }
    public String getStartTime() { return startTime; }
    public int getLiveCount() { return liveCount; }
    public int getLiveState() { return liveState; }
    public int getCanJoin() { return canJoin; }
    public boolean isSignup() { return signup; }
  }
}
