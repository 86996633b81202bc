package com.library.activity;

import android.app.Application;
import android.widget.Toast;

/**
 * Application base: keeps the application instance for toasts shown outside an Activity.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static void showToast(String msg) {
        Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
    }
}
