/*
 * Generic Serializable page: a list of T plus totalPage and firstPage.
 */
package com.syrono.cloud.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Generic page.
 */
public class TBInfoPagination<T> implements Serializable {
  private List<T> list;
  private int totalPage;
  private boolean firstPage;

  public List<T> getList() { return list; }
  public int getTotalPage() { return totalPage; }
  /**
   * A boolean getter named getFirstPage rather than isFirstPage.
   */
  public boolean getFirstPage() { return firstPage; }
}
