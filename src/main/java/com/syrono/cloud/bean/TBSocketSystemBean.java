package com.syrono.cloud.bean;

import java.io.Serializable;

/**
 * System message; data is a number, a string or an object by type.
 */
public class TBSocketSystemBean implements Serializable {
  private int type;
  private Object data;

  public int getType() { return type; }
  public Object getData() { return data; }
}
