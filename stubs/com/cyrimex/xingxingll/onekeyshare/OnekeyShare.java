package com.cyrimex.xingxingll.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * Stand-in for ShareSDK's one-key share (the share panel). It opens no panel: show shares
 * through the WeChat stand-in, which reports an error unless a test set an account
 * (cn.sharesdk.framework.ShareSDK.setAccount).
 */
public class OnekeyShare {
    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String imagePath;
    private String siteUrl;
    private boolean silent;
    private PlatformActionListener actionListener;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setCallback(PlatformActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void show(Context context) {
        // Title, text, links, image and silent are stored but never passed on, and context is
        // ignored.
        new Wechat().share(actionListener);
    }
}
