/*
 * Holds five separate lists of TBSystemCode entries under the names mode, learnCourseType,
 * learnClassify, type and orgId, so that one Serializable object can carry several code lists
 * together; it only stores and returns them.
 */
package com.syrono.cloud.bean;

import java.io.Serializable;
import java.util.List;

public class TBSearchSystemCodeGroup implements Serializable {

    private List<TBSystemCode> mode;
    private List<TBSystemCode> learnCourseType;
    private List<TBSystemCode> learnClassify;
    private List<TBSystemCode> type;
    /**
     * Unlike the single orgId string in TBTopicCourse, this field is a list of code entries.
     */
    private List<TBSystemCode> orgId;

    /**
     * Each getter returns the stored list reference itself, and a list that was never set comes
     * back as null rather than empty.
     */
    public List<TBSystemCode> getMode() {
        return mode;
    }

    public void setMode(List<TBSystemCode> mode) {
        this.mode = mode;
    }

    public List<TBSystemCode> getLearnCourseType() {
        return learnCourseType;
    }

    public void setLearnCourseType(List<TBSystemCode> learnCourseType) {
        this.learnCourseType = learnCourseType;
    }

    public List<TBSystemCode> getLearnClassify() {
        return learnClassify;
    }

    public void setLearnClassify(List<TBSystemCode> learnClassify) {
        this.learnClassify = learnClassify;
    }

    public List<TBSystemCode> getType() {
        return type;
    }

    public void setType(List<TBSystemCode> type) {
        this.type = type;
    }

    public List<TBSystemCode> getOrgId() {
        return orgId;
    }

    public void setOrgId(List<TBSystemCode> orgId) {
        this.orgId = orgId;
    }
}
