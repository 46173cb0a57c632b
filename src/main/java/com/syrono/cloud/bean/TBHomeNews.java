/*
 * Read-only news item with id, title, author, thumbnail and creation time.
 */
package com.syrono.cloud.bean;

import java.io.Serializable;

/**
 * 资讯
 */
public class TBHomeNews implements Serializable {
  private String id;
  private String title;
  private String author;
  private String thumbnail;
  /**
   * Stored as text in the noted pattern; nothing here parses it.
   */
  private String createTime;  // yyyy-MM-dd HH:mm:ss

  public String getId() { return id; }
  public String getTitle() { return title; }
  public String getAuthor() { return author; }
  public String getThumbnail() { return thumbnail; }
  public String getCreateTime() { return createTime; }
}
