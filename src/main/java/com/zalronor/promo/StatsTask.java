/*
 * Each periodic run raises the count that TierCheck compares with dil, so ads appear only after
 * enough runs.
 */
package com.zalronor.promo;

import android.content.Context;

/**
 * Adds one to AdTracker's count on each run.
 */
public class StatsTask implements PromoTask {

    @Override
    public void run(Context context) {
        new AdTracker(context).increment();
    }
}
