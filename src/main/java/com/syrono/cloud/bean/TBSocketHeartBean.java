/*
 * Heartbeat message whose cmd, userid and groupId have setters only, so within this class they are
 * write-only.
 */
package com.syrono.cloud.bean;

import java.io.Serializable;

/**
 * 心跳
 */
public class TBSocketHeartBean implements Serializable {
  private int cmd;
  private String userid;
  private String groupId;

  public void setCmd(int cmd) { this.cmd = cmd; }
  public void setUserid(String userid) { this.userid = userid; }
  public void setGroupId(String groupId) { this.groupId = groupId; }
}
