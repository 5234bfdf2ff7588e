/*
 * Base for the dialog ads. onActivityReady asks promotedApp for an app and shows an AlertDialog
 * with its title and description. OK opens the store and Cancel just closes. The listener hears
 * onLoaded right after the dialog shows and onDismissed when it closes by either button.
 */
package com.zalronor.promo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.android.crosspromote.model.App;

/**
 * A full-screen-format ad: the promoted app in a dialog over the activity, with a button that opens
 * its store page and one that closes.
 */
public abstract class BaseAdapter implements ActivityCallback {

    /**
     * The loader is fixed at construction. InterstitialAdImpl passes a new AppDatabase, and
     * RewardedAdImpl passes whatever it is given.
     */
    private final AppResourceLoader repository;
    protected AdListener listener;

    protected BaseAdapter(AppResourceLoader repository) {
        this.repository = repository;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityReady(final Activity activity) {
        final App app = AdFactoryBase.promotedApp(activity, repository);
        // With nothing to promote, no dialog appears and the listener is not called.
        if (app == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(app.getTitle())
                .setMessage(app.getDescription())
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // AlertDialog dismisses itself after a button click, so the dismiss
                        // listener below still fires.
                        AdFactoryBase.openStore(activity, app);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onDismissed();
                        }
                    }
                })
                .show();
        // Running after show() means listeners hear "loaded" before any "dismissed", the order
        // AdsTest asserts.
        if (listener != null) {
            listener.onLoaded(app);
        }
    }
}
