/*
 * A native-format ad that shows "title\ndescription" and tracks whether its last reload found an
 * app.
 */
package com.zalronor.promo;

import android.content.Context;

import com.android.crosspromote.model.App;

/**
 * Shows the promoted app's title and description.
 */
public class NativeAd extends AdFactoryBase.BannerAdBase {

    /**
     * Null until a reload finds an app.
     */
    private App app;

    public NativeAd(Context context) {
        super(context);
    }

    @Override
    public void reload() {
        // Reassigned on every reload, so a reload that finds nothing makes isAvailable false while
        // the old text stays.
        app = AdFactoryBase.promotedApp(getContext(), new AppDatabase(getContext()));
        if (app != null) {
            AdFactoryBase.show(this, app, app.getTitle() + "\n" + app.getDescription(), listener);
        }
    }

    @Override
    public boolean isAvailable() {
        return app != null;
    }
}
