/*
 * Runs a fixed list of tasks whenever a broadcast arrives, then stores the current time in
 * milliseconds in default shared preferences under "tset". getNextRun reads that time back and
 * adds one day. The task list is static and is filled by the first receiver constructed.
 */
package com.zalronor.promo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;

import java.util.ArrayList;
import java.util.List;

public final class TaskReceiver extends BroadcastReceiver {

    private static List<PromoTask> tasks = new ArrayList<>();
    private static List<PromoTask> reportTasks = new ArrayList<>();


    public TaskReceiver() {
        // 任务列表是静态的，只添加一次
        if (tasks.isEmpty()) {
            tasks.add(new ConsentTask());
            tasks.add(new UpdateTask());
            tasks.add(new StatsTask());
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 跑任务
        runTasks(context);
        // 记录最后运行时间
        markLastRun(context);
    }

    private synchronized void runTasks(Context context) {
        // The tasks run in list order, and an exception in one is swallowed, so the tasks after it
        // still run.
        for (int i = 0; i < tasks.size(); i++) {
            try {
                tasks.get(i).run(context);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The time is stored after every run, even when tasks failed, and apply writes it
     * asynchronously.
     */
    private void markLastRun(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong("tset", System.currentTimeMillis())
                .apply();
    }

    /**
     * 返回上次运行时间加上间隔
     */
    public static long getNextRun(Context context) {
        // Adds a day in milliseconds, as "tset" holds milliseconds. With no "tset" saved, the result is one day after the epoch.
        final long interval = DateUtils.DAY_IN_MILLIS;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getLong("tset", 0) + interval;
    }



}
