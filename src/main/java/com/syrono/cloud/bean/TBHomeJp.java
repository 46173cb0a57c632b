/*
 * Read-only course summary with id, title, teacher names, cover and a student count.
 */
package com.syrono.cloud.bean;

import java.io.Serializable;

/**
 * 精品课程
 */
public class TBHomeJp implements Serializable {
  private String id;
  private String title;
  private String teacherNames;
  private String frontCove;
  /**
   * An int that stays 0 when never filled.
   */
  private int studentCount;

  public String getId() { return id; }
  public String getTitle() { return title; }
  public String getTeacherNames() { return teacherNames; }
  public String getFrontCove() { return frontCove; }
  public int getStudentCount() { return studentCount; }
}
