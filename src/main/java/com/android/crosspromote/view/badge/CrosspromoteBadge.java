/*
 * A banner-format ad. When the activity is ready, it asks promotedApp for an app, then lets
 * AdFactoryBase.show set its text to the title, wire the store click and tell the listener.
 */
package com.android.crosspromote.view.badge;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.android.crosspromote.model.App;
import com.zalronor.promo.AdFactoryBase;
import com.zalronor.promo.AdListener;
import com.zalronor.promo.AppDatabase;
import com.zalronor.promo.Callbacks;

/**
 * A badge that shows the promoted app's title and opens its store page on a click.
 */
public class CrosspromoteBadge extends TextView implements Callbacks {

    private AdListener listener;

    public CrosspromoteBadge(Context context) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityReady(Activity activity) {
        // A new AppDatabase per call reads whatever is cached right now. When promotedApp returns
        // null, for example while TierCheck refuses, the text stays empty and the listener hears
        // nothing.
        App app = AdFactoryBase.promotedApp(activity, new AppDatabase(activity));
        if (app != null) {
            AdFactoryBase.show(this, app, app.getTitle(), listener);
        }
    }
}
