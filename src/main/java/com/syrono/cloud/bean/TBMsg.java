/*
 * Wrapper type whose nested TBBody carries a single info string.
 */
package com.syrono.cloud.bean;

import java.io.Serializable;

public class TBMsg implements Serializable {
  public static class TBBody implements Serializable {
    private String info;

    public String getInfo() { return info; }
  }
}
