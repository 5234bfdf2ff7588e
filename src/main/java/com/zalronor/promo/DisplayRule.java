/*
 * An abstract yes-or-no gate that subclasses answer from the context alone.
 */
package com.zalronor.promo;

import android.content.Context;

/**
 * Decides whether an ad may be shown.
 */
public abstract class DisplayRule {
    public abstract boolean isAllowed(Context context);
}
