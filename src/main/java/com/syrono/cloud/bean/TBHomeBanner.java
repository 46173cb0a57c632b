/*
 * Banner model holding one image string, read through getImg.
 */
package com.syrono.cloud.bean;

import java.io.Serializable;

public class TBHomeBanner implements Serializable {
  private String img;

  public String getImg() { return img; }
}
