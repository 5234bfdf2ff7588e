/*
 * Defines TaskReceiver's tasks, whose run may throw checked exceptions.
 */
package com.zalronor.promo;

import android.content.Context;

/**
 * One of TaskReceiver's periodic tasks.
 */
public interface PromoTask {
    void run(Context context) throws Exception;
}
