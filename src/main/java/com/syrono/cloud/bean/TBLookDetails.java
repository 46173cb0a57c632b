/*
 * Serializable record of a viewable item: identifiers, a URL, a conference number, start and end
 * timestamps kept as strings, an int duration and a modify time. All members are plain getters and
 * setters with no defaults or checks, so unset strings read as null and the duration as 0.
 */
package com.syrono.cloud.bean;

import java.io.Serializable;

public class TBLookDetails implements Serializable {
  private String id;
  private String url;
  /**
   * A single liveId and a plural liveIds string are both kept; this class neither splits liveIds
   * nor keeps it in step with liveId.
   */
  private String liveIds;
  private String modifyTime;
  private String confNo;
  /**
   * An int tops out at 2,147,483,647, which, if the value is in milliseconds, is about 24.8 days.
   */
  private int durationMs;
  private String endTimestamp;
  private String startTimestamp;
  private String liveId;
  private String ids;
  public String getModifyTime() {
    return modifyTime;
  }
  public void setModifyTime(String modifyTime) {
    this.modifyTime = modifyTime;
  }
  public String getLiveIds() {
    return liveIds;
  }
  public void setLiveIds(String liveIds) {
    this.liveIds = liveIds;
  }
  public String getIds() {
    return ids;
  }
  public void setIds(String ids) {
    this.ids = ids;
  }
  public String getConfNo() {
    return confNo;
  }
  public void setConfNo(String confNo) {
    this.confNo = confNo;
  }
  public String getId() {
    return id;
  }
  public void setId(String id) {
    this.id = id;
  }
  public String getEndTimestamp() {
    return endTimestamp;
  }
  public void setEndTimestamp(String endTimestamp) {
    this.endTimestamp = endTimestamp;
  }
  public int getDurationMs() {
    return durationMs;
  }
  public void setDurationMs(int durationMs) {
    this.durationMs = durationMs;
  }
  public String getLiveId() {
    return liveId;
  }
  public void setLiveId(String liveId) {
    this.liveId = liveId;
  }
  public String getUrl() {
    return url;
  }
  public void setUrl(String url) {
    this.url = url;
  }
  public String getStartTimestamp() {
    return startTimestamp;
  }
  public void setStartTimestamp(String startTimestamp) {
    this.startTimestamp = startTimestamp;
  }
}
