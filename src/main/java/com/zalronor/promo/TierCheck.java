/*
 * Builds a new AdTracker on every isAllowed call; a count equal to the threshold fails, so with a
 * threshold of 3 only 4 or more passes.
 */
package com.zalronor.promo;

import android.content.Context;

/**
 * 当计数超过资源中配置的阈值时返回 true
 */
public final class TierCheck extends DisplayRule {

    @Override
    public boolean isAllowed(Context context) {
        AdTracker tracker = new AdTracker(context);
        int count = tracker.getCount();
        return count > context.getResources().getInteger(AppResources.IntegerIds.dil);
    }
}
