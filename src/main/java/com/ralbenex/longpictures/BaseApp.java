/*
 * Application subclass that stores itself in a static field on creation, turns debug logging off,
 * initializes MMKV, and calls ad setup only if the privacy preference reports acceptance.
 */
package com.ralbenex.longpictures;

import android.app.Application;

import com.tencent.mmkv.MMKV;

import app.util.AppConfig;

import logging.DebugLog;

import app.core.PrivacyPreference;

// 项目的基础配置文件
public class BaseApp extends Application {

    public static BaseApp instance;

    static public boolean initialized = false;

    public static BaseApp getInstance() {
        return instance;
    }

    public static BaseApp getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance and getContext return this object instead of null from here
        // on.
        instance = this;

        DebugLog.instance.debug = false;

        getApplicationContext();

        MMKV.initialize(this);

        if (PrivacyPreference.getPrivacyAccepted()) {
            AppConfig.INSTANCE.initAds(this);
        }

    }


}
