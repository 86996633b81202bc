/*
 * One page of messages as a list of MsgsBean rows, each with a string id, title and creation time.
 * msgs stays null unless something assigns it.
 */
package com.melbelia.waytravel.dto;

import java.util.List;

/**
 * 我的消息(一页)
 */
public class MessageDto {
    private List<MsgsBean> msgs;

    public List<MsgsBean> getMsgs() {
        return msgs;
    }

    public static class MsgsBean {
        private String id;
        private String title;
        private String createTime;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
