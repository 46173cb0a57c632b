/*
 * Read-only topic category, held as an id and a name.
 */
package com.syrono.cloud.bean;

import java.io.Serializable;

public class TBTopicCategory implements Serializable {
  private String id;
  private String name;

  public String getId() { return id; }
  public String getName() { return name; }
}
