/*
 * Supplies an Android Context on request.
 */
package com.zalronor.promo;

import android.content.Context;

public interface ContextProvider {
    Context getContext();
}
