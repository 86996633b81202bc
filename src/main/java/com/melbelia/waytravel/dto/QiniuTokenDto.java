/*
 * Read-only holder of a single token string.
 */
package com.melbelia.waytravel.dto;

/**
 * 七牛上传凭证
 */
public class QiniuTokenDto {
    private String upToken;

    public String getUpToken() {
        return upToken;
    }
}
