/*
 * Plain mutable holder for one entry of the ad feed: its name, package name, icon address,
 * description and ad count, each set through a setter. setIconUrl and setAppIcon write the same
 * field, so whichever is called later wins.
 */
package com.selmeria.winscratchcard.scratchandwin.other_class;

/**
 * One app of the ad feed.
 */
public class AppInfo {

    private String appName;
    private String packageName;
    private String appIcon;
    private String description;
    /**
     * Zero until setAdCount is called.
     */
    private int adCount;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    /**
     * The feed's app_icon, as first_Activity names it.
     */
    public void setIconUrl(String iconUrl) {
        this.appIcon = iconUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getAdCount() {
        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }
}
