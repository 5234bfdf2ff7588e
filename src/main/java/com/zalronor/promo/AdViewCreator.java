/*
 * Builds an ad view for a context and a position, and may throw.
 */
package com.zalronor.promo;

import android.content.Context;

public interface AdViewCreator {
    AdFactoryBase.AdView createAdView(Context context, int position) throws Exception;
}
