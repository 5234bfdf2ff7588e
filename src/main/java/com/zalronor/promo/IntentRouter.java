/*
 * Gates the periodic tasks on a due time: an incoming intent triggers a TaskReceiver broadcast
 * only once the wall clock reaches TaskReceiver.getNextRun.
 */
package com.zalronor.promo;

import android.content.Context;
import android.content.Intent;

/**
 * Hands a broadcast on to TaskReceiver once its next run is due, and otherwise does nothing.
 */
public class IntentRouter {

    public void onIntent(Context context, Intent intent) {
        // Both sides are milliseconds, so a next-run value still in the future drops the intent.
        if (System.currentTimeMillis() >= TaskReceiver.getNextRun(context)) {
            context.sendBroadcast(new Intent(context, TaskReceiver.class));
        }
    }
}
