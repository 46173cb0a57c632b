/*
 * Upload result holding only the url; H5ViewModuleActivity sends this url back to the page after
 * an image upload.
 */
package com.syrono.cloud.bean;

import java.io.Serializable;

public class TBUpFile implements Serializable {
  private String url;

  public String getUrl() { return url; }
}
