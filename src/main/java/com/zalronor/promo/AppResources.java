/*
 * Names the R ids that promotedApp, UpdateTask and TierCheck read: the promoted package list and
 * the dil threshold.
 */
package com.zalronor.promo;

/**
 * The library's resources, which a host app may override.
 */
public final class AppResources {

    public static final class IntegerIds {
        public static final int dil = R.integer.dil;
    }

    public static final class ArrayIds {
        public static final int apps = R.array.apps;
    }
}
