/*
 * Serializable page of comments with paging counters, and read-only ListBean entries that hold
 * author, score, text and time.
 */
package com.syrono.cloud.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Page of course comments.
 */
public class TBClassEvaluation implements Serializable {
  private List<TBClassEvaluation.ListBean> list;
  private int pageNumber;
  private int totalPage;
  /**
   * Counts across all pages, so it can exceed list.size().
   */
  private int totalRow;  // 评论总数
  private boolean firstPage;

  public List<TBClassEvaluation.ListBean> getList() { return list; }
  public int getPageNumber() { return pageNumber; }
  public int getTotalPage() { return totalPage; }
  public int getTotalRow() { return totalRow; }
  public boolean isFirstPage() { return firstPage; }

  public static class ListBean implements Serializable {
    private String personName;
    /**
     * A double, so fractional scores such as 4.5 are kept.
     */
    private double commentScore;
    private String commentText;
    /**
     * Plain string, not parsed here.
     */
    private String updateTime;

    public String getPersonName() { return personName; }
    public double getCommentScore() { return commentScore; }
    public String getCommentText() { return commentText; }
    public String getUpdateTime() { return updateTime; }
  }
}
