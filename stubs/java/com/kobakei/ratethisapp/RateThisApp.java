/*
 * Stand-in for the RateThisApp library, which no registry reachable here serves. It holds only the
 * members that MainActivity calls: onStart counts the app's starts, and showRateDialogIfNeeded asks
 * for a rating once the app is old enough or has been started often enough.
 */
package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class RateThisApp {
    private static final String PREFS = "RateThisApp";
    private static final String KEY_FIRST_START = "first_start";
    private static final String KEY_START_COUNT = "start_count";
    private static final String KEY_DONE = "done";
    private static final long DAY = 24L * 60 * 60 * 1000;

    private static Config config;

    /** Counts this start, and keeps the time of the first one. */
    public static void onStart(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains(KEY_FIRST_START)) {
            editor.putLong(KEY_FIRST_START, System.currentTimeMillis());
        }
        editor.putInt(KEY_START_COUNT, prefs.getInt(KEY_START_COUNT, 0) + 1);
        editor.apply();
    }

    public static void init(Config c) {
        config = c;
    }

    /**
     * Shows the prompt once the first start is at least installDays old or the app has started
     * launchTimes times, unless the user has already gone to the store page.
     */
    public static void showRateDialogIfNeeded(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long age = System.currentTimeMillis() - prefs.getLong(KEY_FIRST_START, System.currentTimeMillis());
        if (prefs.getBoolean(KEY_DONE, false)
                || (age < config.installDays * DAY && prefs.getInt(KEY_START_COUNT, 0) < config.launchTimes)) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(config.titleId)
                .setMessage(config.messageId)
                .setPositiveButton("Beri Nilai", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(KEY_DONE, true).apply();
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())));
                    }
                })
                .setNegativeButton("Nanti", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putLong(KEY_FIRST_START, System.currentTimeMillis())
                                .putInt(KEY_START_COUNT, 0).apply();
                    }
                })
                .show();
    }

    public static class Config {
        private final int installDays;
        private final int launchTimes;
        private int titleId;
        private int messageId;

        public Config(int installDays, int launchTimes) {
            this.installDays = installDays;
            this.launchTimes = launchTimes;
        }

        public void setTitle(int titleId) {
            this.titleId = titleId;
        }

        public void setMessage(int messageId) {
            this.messageId = messageId;
        }
    }
}
