/*
 * Read-only ranking entry with ids, title, place and heat count.
 */
package com.syrono.cloud.bean;

import java.io.Serializable;

/**
 * 排行榜
 */
public class TBHomeTab implements Serializable {
  private String id;
  private String chapterId;
  private String title;
  private int index;  // 名次
  /**
   * Both counters are ints that stay 0 when never filled.
   */
  private int count;  // 热度

  public String getId() { return id; }
  public String getChapterId() { return chapterId; }
  public String getTitle() { return title; }
  public int getIndex() { return index; }
  public int getCount() { return count; }
}
