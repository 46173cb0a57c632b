/*
 * Serializable model of a title and an HTML body, read through getContent.
 */
package com.syrono.cloud.bean;

import java.io.Serializable;

/**
 * 用户协议 / 隐私政策
 */
public class TBAgreement implements Serializable {
  private String title;
  private String content;  // HTML

  public String getContent() { return content; }
}
