/*
 * Callback that receives an Activity; each createListener in AdFactory returns one of its ad
 * objects as this type.
 */
package com.zalronor.promo;

import android.app.Activity;

public interface ActivityCallback {
    void onActivityReady(Activity activity);
}
