/*
 * A completion notice with no result and no error argument.
 */
package com.zalronor.promo;

public interface Callback {
    void onComplete();
}
