/*
 * Read-only set of five string paths, one per article. The base address they are joined to is not
 * held here.
 */
package com.melbelia.waytravel.dto;

/**
 * 文章链接(路径，拼在文章地址之后)
 */
public class Document {
    private String userProtocol;
    private String help;
    private String driver;
    private String law;
    private String about;

    public String getUserProtocol() {
        return userProtocol;
    }

    public String getHelp() {
        return help;
    }

    public String getDriver() {
        return driver;
    }

    public String getLaw() {
        return law;
    }

    public String getAbout() {
        return about;
    }
}
