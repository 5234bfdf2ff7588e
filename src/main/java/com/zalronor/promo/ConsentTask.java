/*
 * Runs as one of TaskReceiver's periodic tasks and asks AdIdProvider to store the advertising ID.
 */
package com.zalronor.promo;

import android.content.Context;

/**
 * Caches the advertising ID under "avid".
 */
public class ConsentTask implements PromoTask {

    @Override
    public void run(Context context) {
        AdIdProvider.cacheAdId(context);
    }
}
