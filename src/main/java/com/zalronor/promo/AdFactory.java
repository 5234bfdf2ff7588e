/*
 * Provides concrete factories for badge, interstitial, rewarded and native ads, each building a
 * new ad object wired to the listener held by its base class. createListener in every factory just
 * calls createAd, so each call yields a separate new ad instance rather than a shared one.
 * getPlacement returns null in all four factories.
 */
package com.zalronor.promo;

import android.app.Activity;
import android.content.Context;

import com.android.crosspromote.view.badge.CrosspromoteBadge;

public class AdFactory extends AdFactoryBase {

    public static class BannerFactory extends AdFactoryBase.BadgeFactoryBase {

        /**
         * The protected constructor limits creation of this factory to subclasses and to code in
         * the same package.
         */
        protected BannerFactory(Context context) {
            super(context);
        }

        @Override
        protected String getPlacement() {
            return null;
        }

        @Override
        public ActivityCallback createListener() {
            return createAd();
        }

        @Override
        public Callbacks createAd() {
            // The badge view is itself the Callbacks result; the listener is attached before it is
            // returned, so its events reach the inherited listener.
            CrosspromoteBadge badgeView = new CrosspromoteBadge(context);
            badgeView.setAdListener(listener);
            return badgeView;
        }
    }

    public static class InterstitialFactory extends AdFactoryBase.InterstitialFactoryBase {

        public InterstitialFactory(Context context) {
            super(context);
        }

        @Override
        protected String getPlacement() {
            return null;
        }

        @Override
        public ActivityCallback createListener() {
            return createAd();
        }

        @Override
        public AdFactoryBase.InterstitialAd createAd() {
            InterstitialAdImpl interstitialAd = new InterstitialAdImpl(context);
            interstitialAd.setListener(listener);
            return interstitialAd;
        }
    }

    public static class RewardedFactory extends AdFactoryBase.RewardedFactoryBase {

        public RewardedFactory(Context context) {
            super(context);
        }

        @Override
        protected String getPlacement() {
            return null;
        }

        @Override
        public BaseAdapter createAd() {
            // The context is cast to Activity, so a RewardedFactory built with a non-Activity
            // Context throws ClassCastException here on every createAd; repository comes from the
            // base class.
            RewardedAdImpl rewardedAd = new RewardedAdImpl(repository, (Activity) context);
            rewardedAd.setListener(listener);
            return rewardedAd;
        }

        @Override
        public ActivityCallback createListener() {
            return createAd();
        }
    }

    public static class NativeFactory extends AdFactoryBase.NativeFactoryBase {

        public NativeFactory(Context context) {
            super(context);
        }

        @Override
        protected String getPlacement() {
            return null;
        }

        @Override
        public AdFactoryBase.BannerAdBase createAd() {
            // The native ad is returned as a BannerAdBase, so callers treat it like a banner.
            AdFactoryBase.BannerAdBase nativeAd = new NativeAd(context);
            nativeAd.setListener(listener);
            return nativeAd;
        }

        @Override
        public ActivityCallback createListener() {
            return createAd();
        }
    }
}
