/*
 * Read-only pair of a display label and a value, both strings.
 */
package com.syrono.cloud.bean;

import java.io.Serializable;

public class TBSystemCode implements Serializable {
  private String label;
  private String value;

  public String getLabel() { return label; }
  public String getValue() { return value; }
}
