/*
 * Read-only row of today's live list: the entry and chapter ids, title, teacher, organization,
 * start and end times as strings, the live state and the student count; unset ints read 0.
 */
package com.syrono.cloud.bean;

import java.io.Serializable;

/**
 * 今日直播
 */
public class TBTodayLive implements Serializable {
  private String id;
  private String chapterId;
  private String title;
  private String teacherName;
  private String orgName;
  private String startTimeStr;
  private String endTimeStr;
  private int liveState;
  private int studentCount;

  public String getId() { return id; }
  public String getChapterId() { return chapterId; }
  public String getTitle() { return title; }
  public String getTeacherName() { return teacherName; }
  public String getOrgName() { return orgName; }
  public String getStartTimeStr() { return startTimeStr; }
  public String getEndTimeStr() { return endTimeStr; }
  public int getLiveState() { return liveState; }
  public int getStudentCount() { return studentCount; }
}
