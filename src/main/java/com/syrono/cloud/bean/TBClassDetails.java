package com.syrono.cloud.bean;

import java.io.Serializable;

/**
 * Class details; no field is read yet.
 */
public class TBClassDetails implements Serializable {
}
