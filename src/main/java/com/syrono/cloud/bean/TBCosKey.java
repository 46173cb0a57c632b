/*
 * Read-only holder of one temporary credential set: id, key and session token, each with a getter
 * and no setter.
 */
package com.syrono.cloud.bean;

import java.io.Serializable;

/**
 * Temporary COS credentials.
 */
public class TBCosKey implements Serializable {
  private String secretId;
  private String secretKey;
  private String sessionToken;

  public String getSecretId() { return secretId; }
  public String getSecretKey() { return secretKey; }
  public String getSessionToken() { return sessionToken; }
}
