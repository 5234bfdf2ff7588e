/*
 * Banner ad that loads nothing: reload does nothing and isAvailable returns false, so it never
 * shows.
 */
package com.zalronor.promo;

import android.content.Context;

/**
 * 始终不可用、不做任何加载的空实现
 */
public class NullAdView extends AdFactoryBase.BannerAdBase {

    public NullAdView(Context context) {
        super(context);
    }

    @Override
    public void reload() {
    }

    @Override
    public boolean isAvailable() {
        return false;
    }
}
