/*
 * Holds one member's profile as strings. The constructor fills every field at once, and setters
 * then change the editable ones one by one. userId and headImgUrl have no setters, so they stay
 * fixed for the object's life. Serializable lets the whole object pass between screens as an
 * extra.
 */
package com.dorriren.hxcloud.vo;

import java.io.Serializable;

/**
 * The member's own details, handed to the screens that edit them and sent back with
 * MemberInfoActivity.updateUserInfo.
 */
public class UserInfo implements Serializable {

    private String userId;
    private String realName;
    private String userName;
    /**
     * Has no setter, so showing a new head image means building a new UserInfo.
     */
    private String headImgUrl;
    private String sex;
    private String birthday;
    private String school;
    private String job;
    private String signature;
    private String phone;

    /**
     * All ten arguments are positional strings, so swapping two of them still compiles. Keep the
     * order userId, realName, userName, headImgUrl, sex, birthday, school, job, signature, phone.
     */
    public UserInfo(String userId, String realName, String userName, String headImgUrl, String sex,
            String birthday, String school, String job, String signature, String phone) {
        this.userId = userId;
        this.realName = realName;
        this.userName = userName;
        this.headImgUrl = headImgUrl;
        this.sex = sex;
        this.birthday = birthday;
        this.school = school;
        this.job = job;
        this.signature = signature;
        this.phone = phone;
    }

    public String getUserId() {
        return userId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
