/*
 * Read-only pair of a code string and the long timestamp that goes with it.
 */
package com.syrono.cloud.bean;

import java.io.Serializable;

public class TBRandom implements Serializable {
  private String code;
  private long timestamp;

  public String getCode() { return code; }
  public long getTimestamp() { return timestamp; }
}
