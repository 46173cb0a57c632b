package com.syrono.cloud.bean;

import java.io.Serializable;

/**
 * Live details; no field is read yet.
 */
public class TBLiveDetails implements Serializable {
}
