/*
 * Keeps the running Application in a static field for code without a Context, and reads the stored
 * language choice.
 */
package com.aliyun.iot.ilop.herospeed;

import android.app.Application;

/**
 * The app. Its language setting is the app's own, kept apart from the system locale; 233 stands for
 * simplified Chinese.
 */
public class HSApplication extends Application {
    private static HSApplication instance;

    public static HSApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only here, so getInstance returns null before the application's onCreate has run.
        instance = this;
    }

    public int getLanguage() {
        // Reads key "language" from the private "settings" preferences, giving 0 when it was never
        // stored.
        return getSharedPreferences("settings", MODE_PRIVATE).getInt("language", 0);
    }
}
