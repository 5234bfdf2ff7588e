/*
 * Keeps a persistent run counter. StatsTask raises it once per periodic run, and TierCheck lets
 * ads show only after it passes the dil resource.
 */
package com.zalronor.promo;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * A count kept in default preferences under "acnt". TierCheck compares it with the resource dil.
 */
public class AdTracker {

    private final SharedPreferences preferences;

    public AdTracker(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public int getCount() {
        // Gives 0 before the first increment.
        return preferences.getInt("acnt", 0);
    }

    public void increment() {
        // apply updates the in-memory value at once and writes to disk later, so a getCount right
        // after sees the new value.
        preferences.edit().putInt("acnt", getCount() + 1).apply();
    }
}
