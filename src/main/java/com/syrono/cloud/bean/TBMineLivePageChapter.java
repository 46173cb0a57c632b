/*
 * Read-only page of the user's live chapters, holding the rows with the current page number and
 * the total page count.
 */
package com.syrono.cloud.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的直播
 */
public class TBMineLivePageChapter implements Serializable {
  private List<TBMineLivePageChapter.ListBean> list;
  private int pageNumber;  // 当前页
  private int totalPage;  // 总页数

  public List<TBMineLivePageChapter.ListBean> getList() { return list; }
  public int getPageNumber() { return pageNumber; }
  public int getTotalPage() { return totalPage; }

  /**
   * One chapter row that ties the chapter to its course and live session; confNo and confPwd share
   * their names with the keys H5ViewModuleActivity reads from a page's join request, and unset int
   * fields read 0.
   */
  public static class ListBean implements Serializable {
    private String id;  // 章节id
    private String courseId;
    private String otherId;  // 直播id
    private String confNo;
    private String confPwd;
    private String title;
    private String frontCove;
    private String teacherName;
    private String liveTimeStr;
    private int liveState;
    private int liveCount;

    public String getId() { return id; }
    public String getCourseId() { return courseId; }
    public String getOtherId() { return otherId; }
    public String getConfNo() { return confNo; }
    public String getConfPwd() { return confPwd; }
    public String getTitle() { return title; }
    public String getFrontCove() { return frontCove; }
    public String getTeacherName() { return teacherName; }
    public String getLiveTimeStr() { return liveTimeStr; }
    public int getLiveState() { return liveState; }
    public int getLiveCount() { return liveCount; }
  }
}
