/*
 * Holds the shared ad plumbing. Factories hold a context, an AppDatabase as their loader, and a
 * listener. promotedApp picks the app: TierCheck must allow it, then the first package in the apps
 * array with a cached entry wins. show puts text on a view, wires its click to openStore and calls
 * the listener's onLoaded. Banner, native and dialog ads all go through promotedApp and then show
 * or openStore.
 */
package com.zalronor.promo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.android.crosspromote.model.App;

/**
 * The ad types, the factory bases, and the steps that every ad shares: which app to promote, and
 * opening its store page.
 */
public class AdFactoryBase {

    public interface AdView {
    }

    public interface InterstitialAd extends ActivityCallback {
    }

    /**
     * A view that loads its ad once the activity is ready.
     */
    public abstract static class BannerAdBase extends TextView implements AdView, ActivityCallback {

        /**
         * May be null; show only calls onLoaded when it is set.
         */
        protected AdListener listener;

        public BannerAdBase(Context context) {
            super(context);
        }

        public void setListener(AdListener listener) {
            this.listener = listener;
        }

        @Override
        public void onActivityReady(Activity activity) {
            // Loading is left to the subclass's reload, so the same path runs on activity
            // readiness and on an explicit reload.
            reload();
        }

        public abstract void reload();

        public abstract boolean isAvailable();
    }

    /**
     * Builds ads of one format, each with the listener set here.
     */
    public abstract static class Factory {

        protected final Context context;
        /**
         * Always an AppDatabase built from the factory's context, so a factory's ads read cached
         * details, never the live store.
         */
        protected final AppResourceLoader repository;
        protected AdListener listener;

        protected Factory(Context context) {
            this.context = context;
            this.repository = new AppDatabase(context);
        }

        public void setListener(AdListener listener) {
            this.listener = listener;
        }

        protected abstract String getPlacement();

        public abstract ActivityCallback createListener();

        public abstract ActivityCallback createAd();
    }

    public abstract static class BadgeFactoryBase extends Factory {
        protected BadgeFactoryBase(Context context) {
            super(context);
        }
    }

    public abstract static class InterstitialFactoryBase extends Factory {
        protected InterstitialFactoryBase(Context context) {
            super(context);
        }
    }

    public abstract static class RewardedFactoryBase extends Factory {
        protected RewardedFactoryBase(Context context) {
            super(context);
        }
    }

    public abstract static class NativeFactoryBase extends Factory {
        protected NativeFactoryBase(Context context) {
            super(context);
        }
    }

    /**
     * None unless TierCheck allows it, else the first promoted package that the loader has cached.
     */
    public static App promotedApp(Context context, AppResourceLoader loader) {
        // The tier check comes first, so a refusal costs no resource or database reads.
        if (!new TierCheck().isAllowed(context)) {
            return null;
        }
        // The array's order is the priority. With apps [puzzle, words] and only words cached,
        // words is returned.
        for (String packageName : context.getResources().getStringArray(AppResources.ArrayIds.apps)) {
            try {
                App app = loader.load(new App(packageName));
                if (app.isCached()) {
                    return app;
                }
            } catch (Exception ignored) {
            }
        }
        // Reached when the array is empty or no package is cached.
        return null;
    }

    public static void openStore(Context context, App app) {
        // The market scheme opens the app's store details page. NEW_TASK is needed because a
        // context that is not an Activity, such as an application context, cannot start an
        // activity without it.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Shows text for app in view, opens its store page on a click, and tells the listener.
     */
    public static void show(TextView view, final App app, CharSequence text, AdListener listener) {
        // onLoaded fires after the text and click handler are in place, so the listener sees a
        // finished view.
        view.setText(text);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                // The clicked view's context starts the store page. In AdsTest that is the
                // activity, whose started intents the test inspects.
                openStore(clicked.getContext(), app);
            }
        });
        if (listener != null) {
            listener.onLoaded(app);
        }
    }
}
