/*
 * Serializable page whose list holds TBHomeNews items, with current-page and total-page counters.
 */
package com.syrono.cloud.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Page of news.
 */
public class TBHomeNewsPage implements Serializable {
  /**
   * Null when never filled.
   */
  private List<TBHomeNews> list;
  private int pageNumber;  // 当前页
  private int totalPage;  // 总页数

  public List<TBHomeNews> getList() { return list; }
  public int getPageNumber() { return pageNumber; }
  public int getTotalPage() { return totalPage; }
}
