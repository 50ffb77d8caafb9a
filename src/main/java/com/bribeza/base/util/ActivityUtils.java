/*
 * Keeps a process-wide static reference to the current top BaseActivity. Other code sets it
 * through setTopActivity and reads it through getTopActivity or isActivityAlive, and nothing here
 * clears it, so it stays until replaced. Also declares listener interfaces for
 * foreground/background changes and activity destruction, plus a reflective lookup of the running
 * Application through the framework's ActivityThread.
 */
package com.bribeza.base.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;

import com.bribeza.base.base.BaseActivity;

import java.lang.reflect.InvocationTargetException;

public class ActivityUtils {
    public interface ActivityStateListener {
        void onForeground();

        void onBackground();
    }

    private static final String PERMISSION_ACTIVITY = "com.blankj.utilcode.util.PermissionUtils$PermissionActivity";
    private static BaseActivity topActivity;


    private static @SuppressLint("StaticFieldLeak") Application application;

    /**
     * Throws so this static-only class cannot be instantiated, even through reflection.
     */
    private ActivityUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Calls ActivityThread.currentActivityThread().getApplication() by reflection. A null result,
     * or any reflection failure after its stack trace is printed, ends in a NullPointerException
     * carrying the same message.
     */
    private static Application getApplicationByReflect() {
        try {
            @SuppressLint("PrivateApi")
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            @SuppressLint("PrivateApi")
            Object thread = activityThread.getMethod("currentActivityThread").invoke(null);
            Object app = activityThread.getMethod("getApplication").invoke(thread);
            if (app == null) {
                throw new NullPointerException("u should init first");
            }
            return (Application) app;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        throw new NullPointerException("u should init first");
    }

    /**
     * 判断Activity是否存在
     *
     * @return true: 存在<br>false: 不存在
     */
    public static boolean isActivityAlive() {
        // False both when no activity has been set and when the stored one is finishing.
        return topActivity != null && !topActivity.isFinishing();
    }

    public static BaseActivity getTopActivity() {
        return topActivity;
    }

    public static void setTopActivity(BaseActivity topActivity) {
        ActivityUtils.topActivity = topActivity;
    }

    public interface OnActivityDestroyedListener {
        void onActivityDestroyed(Activity activity);
    }


}
