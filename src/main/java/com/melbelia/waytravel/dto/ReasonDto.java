/*
 * Both fields have setters, so a screen can fill the title and flip check as a reason is picked.
 */
package com.melbelia.waytravel.dto;

/**
 * 取消原因列表的一行(标题和是否选中)
 */
public class ReasonDto {
    private String title;
    private boolean check;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
