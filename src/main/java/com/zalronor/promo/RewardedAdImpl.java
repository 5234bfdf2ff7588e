/*
 * The rewarded format: BaseAdapter's dialog, reading from the loader it is given.
 */
package com.zalronor.promo;

import android.app.Activity;

/**
 * Shows its dialog over the activity passed to onActivityReady.
 */
public class RewardedAdImpl extends BaseAdapter {

    public RewardedAdImpl(AppResourceLoader repository, Activity activity) {
        super(repository);
    }
}
