/*
 * Defines the load contract. AppDatabase implements it, and promotedApp reads cached apps through
 * it.
 */
package com.zalronor.promo;

import com.android.crosspromote.model.App;

/**
 * Fills an app's details from one source, keyed by its package name.
 */
public interface AppResourceLoader {
    App load(App app) throws Exception;
}
