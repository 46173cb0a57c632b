/*
 * Read-only page of the user's questions, reusing TBQuestion as the row type, together with the
 * page number and total page count.
 */
package com.syrono.cloud.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的提问
 */
public class TBMineQuestionPage implements Serializable {
  private List<TBQuestion> list;
  private int pageNumber;  // 当前页
  private int totalPage;  // 总页数

  public List<TBQuestion> getList() { return list; }
  public int getPageNumber() { return pageNumber; }
  public int getTotalPage() { return totalPage; }
}
