/*
 * Callback for the outcome of a rewarded show, with its timing and an activity.
 */
package com.telsavio.handler;

import android.app.Activity;

/**
 * Receives whether the show succeeded, the elapsed and budgeted milliseconds, and an Activity.
 */
public interface AdRewardListener {
    void onRewardResult(boolean success, long elapsedMs, long timeBudgetMs, Activity data);
}
