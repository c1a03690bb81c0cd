/*
 * The read-only answer of the version check; versionCode is an int so it can be compared
 * numerically against the installed version.
 */
package com.quatafen.shoptask.bean;

/**
 * Answer of the app version check: the newest version's code, what it brings, where to download
 * it, and status 1 when the update is forced.
 */
public class VersionBean {

    private int versionCode;
    private String content;
    private String url;
    /**
     * Any value other than 1 leaves the update optional.
     */
    private int status;

    public int getVersionCode() {
        return versionCode;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }
}
