/*
 * Read-only chapter model: private fields are exposed through getters, and select is the one field
 * that also has a setter. The nested ChapterAttachment describes each courseware file. A field
 * that is never filled keeps its Java default, null for objects and 0 for numbers.
 */
package com.syrono.cloud.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Chapter of a course or live course.
 */
public class TBChapters implements Serializable {
  private String id;  // 章节id
  private String title;
  private String content;  // 章节简介
  private String courseId;
  private String liveId;
  private String flv;  // 直播流地址
  private String liveType;
  /**
   * Defaults to 0, the same value as "not started", when never filled.
   */
  private int liveState;  // 0未开始 2直播中 3直播结束 4直播暂停
  private String mode;  // 课程建设模式编码
  private int orderNum;  // 第几节
  private String teacherName;
  private String thumbnail;
  private String startTime;
  private String endTime;
  private String startTimeStr;
  private String endTimeStr;
  /**
   * Whole minutes as a number, kept apart from the display text in minuteTime.
   */
  private int minute;
  private String minuteTime;  // 时长文字
  private int liveCount;
  /**
   * A fraction, so a percentage is the value times 100; 0.35 gives 35.
   */
  private double watched;  // 观看进度 0..1
  private double chapterRate;  // 学习进度 0..1
  /**
   * Null, not empty, when never filled.
   */
  private List<TBChapters.ChapterAttachment> files;  // 课件
  /**
   * Not transient, so Java serialization carries it along with the server fields.
   */
  private boolean select;  // 展开状态，本地使用

  public String getId() { return id; }
  public String getTitle() { return title; }
  public String getContent() { return content; }
  public String getCourseId() { return courseId; }
  public String getLiveId() { return liveId; }
  public String getFlv() { return flv; }
  public String getLiveType() { return liveType; }
  public int getLiveState() { return liveState; }
  public String getMode() { return mode; }
  public int getOrderNum() { return orderNum; }
  public String getTeacherName() { return teacherName; }
  public String getThumbnail() { return thumbnail; }
  public String getStartTime() { return startTime; }
  public String getEndTime() { return endTime; }
  public String getStartTimeStr() { return startTimeStr; }
  public String getEndTimeStr() { return endTimeStr; }
  public int getMinute() { return minute; }
  public String getMinuteTime() { return minuteTime; }
  public int getLiveCount() { return liveCount; }
  public double getWatched() { return watched; }
  public double getChapterRate() { return chapterRate; }
  public List<TBChapters.ChapterAttachment> getFiles() { return files; }
  public boolean isSelect() { return select; }
  public void setSelect(boolean select) { this.select = select; }

  /**
   * 课件 / 附件
   */
  public static class ChapterAttachment implements Serializable {
    private String id;
    private String title;
    private String url;
    private String fileType;  // mp4 m3u8 pdf...
    private String thumbnail;
    /**
     * Same 0..1 scale as chapterRate, so 0.5 means half studied.
     */
    private double rate;  // 学习进度 0..1

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getUrl() { return url; }
    public String getFileType() { return fileType; }
    public String getThumbnail() { return thumbnail; }
    public double getRate() { return rate; }
  }
}
