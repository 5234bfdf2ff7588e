package com.zalronor.promo;

/**
 * A banner-format ad's callback.
 */
public interface Callbacks extends ActivityCallback {
}
