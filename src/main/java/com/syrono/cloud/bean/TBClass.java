/*
 * Serializable page of classes: the current list plus pageNumber and totalPage, with each ListBean
 * a read-only summary of one class.
 */
package com.syrono.cloud.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Page of classes.
 */
public class TBClass implements Serializable {
  private List<TBClass.ListBean> list;
  /**
   * More pages remain while pageNumber is below totalPage; page 2 of 5 leaves three.
   */
  private int pageNumber;  // 当前页
  private int totalPage;  // 总页数

  public List<TBClass.ListBean> getList() { return list; }
  public int getPageNumber() { return pageNumber; }
  public int getTotalPage() { return totalPage; }

  public static class ListBean implements Serializable {
    private String id;
    private String title;
    private String frontCove;  // 封面
    private String teacherNames;
    private String mode;
    /**
     * Defaults to 0 when never filled.
     */
    private int studentCount;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getFrontCove() { return frontCove; }
    public String getTeacherNames() { return teacherNames; }
    public String getMode() { return mode; }
    public int getStudentCount() { return studentCount; }
  }
}
