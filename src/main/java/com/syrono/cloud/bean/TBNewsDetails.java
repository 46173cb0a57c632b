/*
 * Read-only news article detail; content holds HTML, while the other fields are plain strings.
 */
package com.syrono.cloud.bean;

import java.io.Serializable;

/**
 * 资讯详情
 */
public class TBNewsDetails implements Serializable {
  private String title;
  private String author;
  private String releaseTime;
  private String content;  // HTML

  public String getTitle() { return title; }
  public String getAuthor() { return author; }
  public String getReleaseTime() { return releaseTime; }
  public String getContent() { return content; }
}
