/*
 * Read-only login result holding a session id, profile fields, and an instant-messaging name and
 * token. Nothing in the class assigns them, and each getter returns its field as is.
 */
package com.melbelia.waytravel.dto;

/**
 * 登录结果：会话、用户资料和云信账号
 */
public class LoginDto {
    private String sessionid;
    private String avatar;
    private String account;
    private String mobile;
    private String name;
    private String nickName;
    private String psasword;
    private int sex;
    private String userId;
    private String imName;
    private String imToken;

    public String getSessionid() {
        return sessionid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAccount() {
        return account;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * The getter keeps the field's spelling, so callers must use getPsasword.
     */
    public String getPsasword() {
        return psasword;
    }

    public int getSex() {
        return sex;
    }

    public String getUserId() {
        return userId;
    }

    public String getImName() {
        return imName;
    }

    public String getImToken() {
        return imToken;
    }
}
