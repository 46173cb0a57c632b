/*
 * Read-only topic entry with an id, a title and a frontCove string.
 */
package com.syrono.cloud.bean;

import java.io.Serializable;

/**
 * 专题
 */
public class TBTopic implements Serializable {
  private String id;
  private String title;
  private String frontCove;

  public String getId() { return id; }
  public String getTitle() { return title; }
  public String getFrontCove() { return frontCove; }
}
