/*
 * Read-only model of the user's credit record: the credit entries, the total as a double and wp as
 * a String, each entry giving a title, a creation time and a credit amount.
 */
package com.syrono.cloud.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的学分
 */
public class TBMineCredits implements Serializable {
  private List<TBMineCredits.ListBean> list;
  private double sum;  // 总学分
  private String wp;  // 超过的百分比

  public List<TBMineCredits.ListBean> getList() { return list; }
  public double getSum() { return sum; }
  public String getWp() { return wp; }

  public static class ListBean implements Serializable {
    private String title;
    private String createTime;
    private double credits;

    public String getTitle() { return title; }
    public String getCreateTime() { return createTime; }
    public double getCredits() { return credits; }
  }
}
