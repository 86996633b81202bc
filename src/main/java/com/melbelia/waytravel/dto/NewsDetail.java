/*
 * Holds one message's body as a single string.
 */
package com.melbelia.waytravel.dto;

/**
 * 消息详情，content为HTML
 */
public class NewsDetail {
    private String content;

    public String getContent() {
        return content;
    }
}
