/*
 * Refreshes the cache. For every package in the apps array it scrapes the live store page, stamps
 * the result and saves it to AppDatabase.
 */
package com.zalronor.promo;

import android.content.Context;

import com.android.crosspromote.model.App;

/**
 * Reads each promoted app from its store page and caches it, stamped with the time in seconds. A
 * page that fails is skipped.
 */
public class UpdateTask implements PromoTask {

    @Override
    public void run(Context context) {
        // One database serves the whole loop.
        AppDatabase database = new AppDatabase(context);
        for (String packageName : context.getResources().getStringArray(AppResources.ArrayIds.apps)) {
            try {
                App app = new PlayStoreScraper().load(new App(packageName));
                // For example, 1700000000123 ms is stored as 1700000000.
                app.setTimestamp((int) (System.currentTimeMillis() / 1000));
                database.saveApp(app);
            } catch (Exception ignored) {
            }
        }
    }
}
