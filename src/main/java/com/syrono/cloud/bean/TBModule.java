/*
 * Read-only description of one home grid entry; H5ViewModuleActivity receives it as the "bean"
 * extra and refuses to open when url is null or empty.
 */
package com.syrono.cloud.bean;

import java.io.Serializable;

/**
 * Home grid function.
 */
public class TBModule implements Serializable {
  private String funName;
  private String icon;
  private String url;  // 为空时走原生
  private String funCode;

  public String getFunName() { return funName; }
  public String getIcon() { return icon; }
  public String getUrl() { return url; }
  public String getFunCode() { return funCode; }
}
