/*
 * Read-only profile: avatar, name, an int sex code, a mobile number and a separate phone string.
 * Nothing in the class assigns them.
 */
package com.melbelia.waytravel.dto;

/**
 * 用户资料(个人中心、个人资料、客服电话)。sex 1男 0女
 */
public class UserDto {
    private String avatar;
    private String name;
    private int sex;
    private String mobile;
    private String phone;

    public String getAvatar() {
        return avatar;
    }

    //个人中心读取此名，与getAvatar同一字段
    public String getAvator() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhone() {
        return phone;
    }
}
