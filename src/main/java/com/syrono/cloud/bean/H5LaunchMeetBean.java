/*
 * Plain Serializable holder of nine string fields, so the whole object can travel in an Intent
 * extra or a Bundle. Setters store values as given, with no parsing or checks.
 */
package com.syrono.cloud.bean;

import java.io.Serializable;

/**
 * Meeting parameters taken from the H5 launch link, handed on to the call screen.
 */
public class H5LaunchMeetBean implements Serializable {
  private String username;
  private String userid;
  private String org;
  private String meetnumber;  // 会议号
  private String pwd;  // 会议密码
  private String liveid;
  private String instructid;
  /**
   * Kept as a string, not a boolean; nothing here interprets its value.
   */
  private String ismaster;
  /**
   * Serialized along with the rest of the object, since it is not transient.
   */
  private String token;

  public String getUsername() { return username; }
  public void setUsername(String username) { this.username = username; }
  public String getUserid() { return userid; }
  public void setUserid(String userid) { this.userid = userid; }
  public String getOrg() { return org; }
  public void setOrg(String org) { this.org = org; }
  public String getMeetnumber() { return meetnumber; }
  public void setMeetnumber(String meetnumber) { this.meetnumber = meetnumber; }
  public String getPwd() { return pwd; }
  public void setPwd(String pwd) { this.pwd = pwd; }
  public String getLiveid() { return liveid; }
  public void setLiveid(String liveid) { this.liveid = liveid; }
  public void setInstructid(String instructid) { this.instructid = instructid; }
  public void setIsmaster(String ismaster) { this.ismaster = ismaster; }
  public void setToken(String token) { this.token = token; }
}
