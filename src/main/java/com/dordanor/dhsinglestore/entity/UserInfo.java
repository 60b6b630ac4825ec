/*
 * Profile data from a third-party login: icon, name, gender and a note.
 */
package com.dordanor.dhsinglestore.entity;

/**
 * 第三方平台的用户资料
 */
public class UserInfo {

    /**
     * Only two values exist, so an unknown or unset gender has to be kept as null.
     */
    public enum Gender {
        BOY, GIRL
    }

    private String userIcon;
    private String userName;
    /**
     * Null until setUserGender is called.
     */
    private Gender userGender;
    private String userNote;

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserGender(Gender userGender) {
        this.userGender = userGender;
    }

    public String getUserNote() {
        return userNote;
    }

    public void setUserNote(String userNote) {
        this.userNote = userNote;
    }
}
