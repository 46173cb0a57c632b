/*
 * Chat message holding a command, chat type, message type, content, sender id and name, group and
 * a creation time. cmd, chatType, msgType, from and groupId have setters only, while content,
 * createTime and fromName can also be read back.
 */
package com.syrono.cloud.bean;

import java.io.Serializable;

/**
 * 聊天消息
 */
public class TBSocketNormalBean implements Serializable {
  private int cmd;
  private int chatType;
  private int msgType;
  private String content;
  /**
   * Held as a long, unlike the String times used by the other beans.
   */
  private long createTime;
  private String from;
  private String fromName;
  private String groupId;

  public void setCmd(int cmd) { this.cmd = cmd; }
  public void setChatType(int chatType) { this.chatType = chatType; }
  public void setMsgType(int msgType) { this.msgType = msgType; }
  public String getContent() { return content; }
  public void setContent(String content) { this.content = content; }
  public long getCreateTime() { return createTime; }
  public void setCreateTime(long createTime) { this.createTime = createTime; }
  public void setFrom(String from) { this.from = from; }
  public String getFromName() { return fromName; }
  public void setFromName(String fromName) { this.fromName = fromName; }
  public void setGroupId(String groupId) { this.groupId = groupId; }
}
