/*
 * Read-only version name and description; nothing in this class assigns the fields.
 */
package com.quarevia.trs.sorting.bean;

/**
 * 服务器上的版本信息
 */
public class UpDateInfo {

    private String versionName;
    private String versionInfo;

    public String getVersionName() {
        return versionName;
    }

    public String getVersionInfo() {
        return versionInfo;
    }
}
