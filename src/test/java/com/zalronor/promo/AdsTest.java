/*
 * Drives each ad format end to end on a Robolectric activity. Each test caches words, raises the
 * AdTracker count past dil, builds a factory with a recording listener, then checks the text or
 * dialog, the listener's calls in order, and the store intent a click starts. The last test shows
 * nothing appears while the count is at zero.
 */
package com.zalronor.promo;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.android.crosspromote.model.App;
import com.android.crosspromote.view.badge.CrosspromoteBadge;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * JUnit makes a new instance per test, so each test gets a fresh activity and an empty heard
     * list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Records listener callbacks in arrival order so tests can assert "loaded" before "dismissed".
     */
    private final List<String> heard = new ArrayList<>();
    private final AdListener listener = new AdListener() {
        @Override
        public void onLoaded(App app) {
            heard.add("loaded " + app.getPackageName());
        }

        @Override
        public void onDismissed() {
            heard.add("dismissed");
        }
    };

    /**
     * Caches the second promoted app only, so it is the first one cached.
     */
    private void cacheWords() throws Exception {
        // sample gives title "Words" and description "All about Words", which the dialog and
        // native assertions expect.
        new AppDatabase(activity).saveApp(AppDetailsTest.sample("com.zalronor.words", "Words", 0));
    }

    private void raiseCountAboveDil() {
        AdTracker tracker = new AdTracker(activity);
        // The loop stops once the count is one above dil, the lowest count TierCheck allows.
        while (tracker.getCount() <= activity.getResources().getInteger(R.integer.dil)) {
            tracker.increment();
        }
    }

    private void assertStorePageOpened() {
        // This is the URI that openStore builds for the only cached package.
        assertEquals("market://details?id=com.zalronor.words",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /**
     * Shows the ad's dialog and presses one of its buttons.
     */
    private void showAndPress(ActivityCallback ad, int button) {
        ad.onActivityReady(activity);
        // Robolectric tracks the most recent dialog, which is the one onActivityReady just showed.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Words", shadowOf(dialog).getTitle().toString());
        assertEquals("All about Words", shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        // The dismiss listener is delivered through the main looper, so it runs only after idling.
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(asList("loaded com.zalronor.words", "dismissed"), heard);
    }

    @Test
    public void bannerShowsTheTitleAndOpensTheStorePage() throws Exception {
        cacheWords();
        raiseCountAboveDil();
        AdFactory.BannerFactory factory = new AdFactory.BannerFactory(activity);
        factory.setListener(listener);
        // The badge from createListener is a CrosspromoteBadge whose onActivityReady loads the
        // app.
        CrosspromoteBadge badge = (CrosspromoteBadge) factory.createListener();
        badge.onActivityReady(activity);
        assertEquals("Words", badge.getText().toString());
        assertEquals(asList("loaded com.zalronor.words"), heard);
        // The click handler starts the store from the badge's context, which is the activity.
        badge.performClick();
        assertStorePageOpened();
    }

    @Test
    public void interstitialDialogOpensTheStorePage() throws Exception {
        cacheWords();
        raiseCountAboveDil();
        AdFactory.InterstitialFactory factory = new AdFactory.InterstitialFactory(activity);
        factory.setListener(listener);
        showAndPress(factory.createAd(), DialogInterface.BUTTON_POSITIVE);
        assertStorePageOpened();
    }

    @Test
    public void rewardedDialogClosesWithoutTheStorePage() throws Exception {
        cacheWords();
        raiseCountAboveDil();
        AdFactory.RewardedFactory factory = new AdFactory.RewardedFactory(activity);
        factory.setListener(listener);
        showAndPress(factory.createListener(), DialogInterface.BUTTON_NEGATIVE);
        // Cancel just closes the dialog, so no activity was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void nativeAdLoadsTitleAndDescription() throws Exception {
        cacheWords();
        raiseCountAboveDil();
        AdFactory.NativeFactory factory = new AdFactory.NativeFactory(activity);
        factory.setListener(listener);
        AdFactoryBase.BannerAdBase nativeAd = factory.createAd();
        // isAvailable stays false until reload, because only reload assigns the app.
        assertFalse(nativeAd.isAvailable());
        nativeAd.reload();
        assertTrue(nativeAd.isAvailable());
        assertEquals("Words\nAll about Words", nativeAd.getText().toString());
        assertEquals(asList("loaded com.zalronor.words"), heard);
        nativeAd.performClick();
        assertStorePageOpened();
    }

    @Test
    public void nothingShowsWhileTierCheckRefusesNorEverFromNullAdView() throws Exception {
        cacheWords();
        AdFactory.BannerFactory banners = new AdFactory.BannerFactory(activity);
        banners.setListener(listener);
        // The count is still 0 here, so TierCheck refuses and neither the badge nor the dialog
        // shows anything.
        CrosspromoteBadge badge = (CrosspromoteBadge) banners.createAd();
        badge.onActivityReady(activity);
        AdFactory.InterstitialFactory interstitials = new AdFactory.InterstitialFactory(activity);
        interstitials.setListener(listener);
        interstitials.createAd().onActivityReady(activity);
        // The badge never got text, so it is empty.
        assertEquals("", badge.getText().toString());
        assertNull(ShadowAlertDialog.getLatestDialog());

        raiseCountAboveDil();
        // Even with the count past dil, this view reports itself unavailable and never calls the
        // listener.
        NullAdView nullAd = new NullAdView(activity);
        nullAd.setListener(listener);
        nullAd.onActivityReady(activity);
        assertFalse(nullAd.isAvailable());
        assertTrue(heard.isEmpty());
    }
}
