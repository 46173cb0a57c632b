/*
 * Read-only user profile with account ids, names, mobile and avatar, plus the organization and the
 * department, each given as an id and a name. parentId and personId are kept as strings beside
 * userId, and all eleven fields stay null until the object is filled.
 */
package com.syrono.cloud.bean;

import java.io.Serializable;

public class TBUserInfo implements Serializable {
  private String userId;
  private String personId;
  private String username;
  private String realName;
  private String mobile;
  private String avatar;
  private String parentId;
  private String orgId;
  private String orgName;
  private String deptId;
  private String deptName;

  public String getUserId() { return userId; }
  public String getPersonId() { return personId; }
  public String getUsername() { return username; }
  public String getRealName() { return realName; }
  public String getMobile() { return mobile; }
  public String getAvatar() { return avatar; }
  public String getParentId() { return parentId; }
  public String getOrgId() { return orgId; }
  public String getOrgName() { return orgName; }
  public String getDeptId() { return deptId; }
  public String getDeptName() { return deptName; }
}
