/*
 * Read-only page of message-center entries, each with an event text, a content text and a creation
 * time string, plus the page number and total page count.
 */
package com.syrono.cloud.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 消息中心
 */
public class TBMsgCenter implements Serializable {
  private List<TBMsgCenter.ListBean> list;
  private int pageNumber;  // 当前页
  private int totalPage;  // 总页数

  public List<TBMsgCenter.ListBean> getList() { return list; }
  public int getPageNumber() { return pageNumber; }
  public int getTotalPage() { return totalPage; }

  public static class ListBean implements Serializable {
    private String eventText;
    private String contentText;
    private String createTime;

    public String getEventText() { return eventText; }
    public String getContentText() { return contentText; }
    public String getCreateTime() { return createTime; }
  }
}
