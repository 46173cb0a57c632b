/*
 * Vote option with a read-only label and value and a checked flag that is changed locally through
 * setChecked; checked is false until it is set.
 */
package com.syrono.cloud.bean;

import java.io.Serializable;

/**
 * 投票选项
 */
public class TBVoteOption implements Serializable {
  private String label;
  private String value;
  private boolean checked;  // 本地选择状态

  public String getLabel() { return label; }
  public String getValue() { return value; }
  public boolean isChecked() { return checked; }
  public void setChecked(boolean checked) { this.checked = checked; }
}
