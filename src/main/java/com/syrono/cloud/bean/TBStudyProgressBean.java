/*
 * Serializable holder for one progress record, made of a coordinate string, an integer study type
 * and a double study rate, with plain accessors and no checks.
 */
package com.syrono.cloud.bean;

import java.io.Serializable;

/**
 * 学习进度
 */

public class TBStudyProgressBean implements Serializable {

    /**
     * coordinate : 1
     * studyType : 1
     * studyRate : 0.0
     */

    private String coordinate;
    private int studyType;
    /**
     * The sample above shows studyRate as 0.0, and no range is enforced, so the setter keeps
     * whatever value it receives.
     */
    private double studyRate;

    public String getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public int getStudyType() {
        return studyType;
    }

    public void setStudyType(int studyType) {
        this.studyType = studyType;
    }

    public double getStudyRate() {
        return studyRate;
    }

    public void setStudyRate(double studyRate) {
        this.studyRate = studyRate;
    }
}
