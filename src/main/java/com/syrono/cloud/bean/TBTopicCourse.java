/*
 * Serializable record for one course entry as the sample block below shows it: counts, scores,
 * ids, display names, registration and run times, flags and tag data. The class only stores values
 * and has no behaviour. Times stay as strings in the sample's date-time form and are never parsed
 * here, and several coded values such as mode and coursetype are strings even though the sample
 * shows digits. Any field absent from the incoming data keeps its Java default: null, 0, 0.0 or
 * false.
 */
package com.syrono.cloud.bean;

import java.io.Serializable;

public class TBTopicCourse implements Serializable  {

    /**
     * classify : 1
     * studentCount : 1300
     * coursetypeName : 灌装学科
     * commentScore : 4
     * title : java
     * orgId : f1aebf1d-d96c-451c-9a26-1b0b56dbc2df
     * specialId :
     * mode : 1
     * coursetype : 2
     * liveCount : 0
     * credits : 2
     * scope : 组织
     * startTime : 2019-05-21 10:14:40
     * id : abc
     * viewCount : 500
     * orgName :  总部部门
     * chapterCount : 6
     * signup : true
     * regEndTime : 2019-07-18 11:30:00
     * minute : 2400
     * special : false
     * frontCove : /img/file/934f8d2471394bbb81a0c0a4f7b38f6a.jpg
     * regStartTime : 2019-06-12 11:30:00
     * createTime : 2019-05-20 11:22:00
     * step : 0
     * endTime : 2020-07-18 14:36:45
     * allowCount : 500
     * categoryId : 38731706-0903-4c72-a424-10675759c118
     * tagText : 标签文字
     * tagVal : 标签值
     * tagType : 标签类型
     */

    private String classify;
    /**
     * Plain int counts such as this one, viewCount, liveCount and chapterCount have no bound
     * checks, so a missing value reads as 0, not as unknown.
     */
    private int studentCount;
    private String coursetypeName;
    /**
     * This is a double even though the sample shows the whole number 4, so fractional scores are
     * kept as they are.
     */
    private double commentScore;
    /**
     * This field is absent from the sample block above and is null unless it is set.
     */
    private String contractorName;
    private String title;
    private String orgId;
    private String specialId;
    /**
     * mode, classify and coursetype hold codes as strings, so comparing them needs equals against
     * "1" or "2", not an int comparison.
     */
    private String mode;
    private String coursetype;
    private int liveCount;
    private int credits;
    private String scope;
    /**
     * startTime, endTime, regStartTime, regEndTime and createTime are raw strings such as the
     * sample's date-time text, and any ordering or range check on them is left to callers.
     */
    private String startTime;
    private String id;
    private int viewCount;
    private String orgName;
    private int chapterCount;
    /**
     * signup and special are each exposed through two getters, isX and getX, that return the same
     * field, so either accessor style can read it.
     */
    private boolean signup;
    private String regEndTime;
    /**
     * A plain int with no unit conversion here; the sample value 2400 is kept unchanged.
     */
    private int minute;
    private boolean special;
    /**
     * The sample value is a relative path, not a full address, and it is stored without change.
     */
    private String frontCove;
    private String regStartTime;
    private String createTime;
    private int step;
    private String endTime;
    /**
     * allowCount and studentCount are independent ints, and nothing here checks one against the
     * other.
     */
    private int allowCount;
    private String categoryId;
    /**
     * tagText and tagVal are strings while tagType is an int, even though the sample shows text
     * for all three, so a missing tagType reads as 0.
     */
    private String tagText;
    private String tagVal;
    private int tagType;

    public String getTagText() {
        return tagText;
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
    }

    public String getTagVal() {
        return tagVal;
    }

    public void setTagVal(String tagVal) {
        this.tagVal = tagVal;
    }

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    /**
     * Same value as getSignup below; both read the one signup field.
     */
    public boolean isSignup() {
        return signup;
    }

    /**
     * Same value as getSpecial below; both read the one special field.
     */
    public boolean isSpecial() {
        return special;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public String getCoursetypeName() {
        return coursetypeName;
    }

    public void setCoursetypeName(String coursetypeName) {
        this.coursetypeName = coursetypeName;
    }

    public double getCommentScore() {
        return commentScore;
    }

    public void setCommentScore(double commentScore) {
        this.commentScore = commentScore;
    }

    public String getContractorName() {
        return contractorName;
    }

    public void setContractorName(String contractorName) {
        this.contractorName = contractorName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getSpecialId() {
        return specialId;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getCoursetype() {
        return coursetype;
    }

    public void setCoursetype(String coursetype) {
        this.coursetype = coursetype;
    }

    public int getLiveCount() {
        return liveCount;
    }

    public void setLiveCount(int liveCount) {
        this.liveCount = liveCount;
    }

    public int getCredits() {
        return credits;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    /**
     * Duplicate of isSignup, returning the identical field.
     */
    public boolean getSignup() {
        return signup;
    }

    public void setSignup(boolean signup) {
        this.signup = signup;
    }

    public String getRegEndTime() {
        return regEndTime;
    }

    public void setRegEndTime(String regEndTime) {
        this.regEndTime = regEndTime;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    /**
     * Duplicate of isSpecial, returning the identical field.
     */
    public boolean getSpecial() {
        return special;
    }

    public void setSpecial(boolean special) {
        this.special = special;
    }

    public String getFrontCove() {
        return frontCove;
    }

    public void setFrontCove(String frontCove) {
        this.frontCove = frontCove;
    }

    public String getRegStartTime() {
        return regStartTime;
    }

    public void setRegStartTime(String regStartTime) {
        this.regStartTime = regStartTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getAllowCount() {
        return allowCount;
    }

    public void setAllowCount(int allowCount) {
        this.allowCount = allowCount;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
