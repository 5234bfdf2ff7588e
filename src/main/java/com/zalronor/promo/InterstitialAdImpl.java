/*
 * The interstitial format: BaseAdapter's dialog, reading promoted apps from a new AppDatabase on
 * the given context.
 */
package com.zalronor.promo;

import android.content.Context;

public class InterstitialAdImpl extends BaseAdapter implements AdFactoryBase.InterstitialAd {

    public InterstitialAdImpl(Context context) {
        super(new AppDatabase(context));
    }
}
