package com.cyrimex.xingxingll.onekeyshare;

import android.content.Context;

/**
 * Stand-in for the one-key share configuration (links and image of a share). Nothing is
 * configured, so each value is empty.
 */
public class ShareConfig {
    private String titleUrl = "";
    private String imageUrl = "";
    private String siteUrl = "";

    public static ShareConfig getInstance(Context context) {
        return new ShareConfig();
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSiteUrl() {
        return siteUrl;
    }
}
