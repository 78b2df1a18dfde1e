package com.cyberia.selftravel.model;

/**
 * The newest app release: its version code and name, what changed, and where to get it.
 */
public class AppInfo {
    public int versionCode;
    public String versionName;
    public String description;
    public String url;

    @Override
    public String toString() {
        return "AppInfo [versionCode=" + versionCode + ", versionName=" + versionName
                + ", description=" + description + ", url=" + url + "]";
    }
}
