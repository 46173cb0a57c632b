/*
 * Login result holding one access-token string, read through getAccess_token.
 */
package com.syrono.cloud.bean;

import java.io.Serializable;

public class TBLogin implements Serializable {
  private String access_token;

  public String getAccess_token() { return access_token; }
}
