/*
 * Serializable pair of a conference number and its password, both plain strings with getters and
 * setters and no validation.
 */
package com.syrono.cloud.bean;

import java.io.Serializable;

public class TBMeeting implements Serializable {
	
		
    private String confNo;
    private String confPwd;
    public String getConfPwd() {
      return confPwd;
    }
    public void setConfPwd(String confPwd) {
      this.confPwd = confPwd;
    }
    public String getConfNo() {
      return confNo;
    }
    public void setConfNo(String confNo) {
      this.confNo = confNo;
    }
}
