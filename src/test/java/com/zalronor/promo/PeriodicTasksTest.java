/*
 * Checks the background side. A boot broadcast runs UpdateTask, StatsTask and ConsentTask once,
 * stamps tset, and reruns only once a run is due. AdIdProvider.fetchAdInfo refuses the main
 * thread, needs the store package, then reads the test's AdIdService. TierCheck allows a count
 * only once it exceeds dil.
 */
package com.zalronor.promo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.android.crosspromote.model.App;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PeriodicTasksTest {

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * These are the same default preferences AdTracker and ConsentTask write to.
     */
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

    /**
     * Installing com.android.vending satisfies fetchAdInfo's package check, which otherwise throws
     * NameNotFoundException. The START intent is routed to the returned service.
     */
    private AdIdService installAdIdService() {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(context.getPackageManager()).installPackage(store);
        AdIdService service = new AdIdService();
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms");
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName("com.google.android.gms", "AdIdService"), service);
        return service;
    }

    /**
     * Idles the main looper, where service connections arrive, until done or five seconds pass.
     */
    private static void idleUntil(Callable<Boolean> done) throws Exception {
        // 500 rounds of 10 ms give the five-second limit.
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void bootBroadcastRunsEveryTaskOnceUntilTheNextRunIsDue() throws Exception {
        AdIdService service = installAdIdService();
        long start = System.currentTimeMillis();
        // Only the first promoted app has a page; the second fails and is skipped.
        try (StoreServer store = new StoreServer(AppDetailsTest.sample("com.zalronor.puzzle", "Puzzle", 1))) {
            System.setProperty("promo.store", store.address());
            // Robolectric delivers the boot broadcast to manifest receivers, and idling runs them
            // on the main looper.
            context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
            shadowOf(getMainLooper()).idle();
        }
        App cached = new AppDatabase(context).load(new App("com.zalronor.puzzle"));
        assertTrue(cached.isCached());
        assertEquals("Puzzle", cached.getTitle());
        // The stored value is in seconds, so it is compared with start divided by 1000.
        assertTrue(cached.getTimestamp() >= start / 1000);
        assertFalse(new AppDatabase(context).exists(new App("com.zalronor.words")));
        assertEquals(1, new AdTracker(context).getCount());
        assertTrue(preferences.getLong("tset", 0) >= start);
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return preferences.contains("avid");
            }
        });
        // The cached ID is the one the test service handed out.
        assertEquals(service.adId, preferences.getString("avid", null));

        // An immediate rebroadcast is not due, so StatsTask does not run and the count stays 1.
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(getMainLooper()).idle();
        assertEquals(1, new AdTracker(context).getCount());
        // Two minutes later a run is still not due; a day later it is.
        preferences.edit().putLong("tset", System.currentTimeMillis() - 120000L).commit();
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(getMainLooper()).idle();
        assertEquals(1, new AdTracker(context).getCount());
        preferences.edit().putLong("tset", System.currentTimeMillis() - 86400000L).commit();
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(getMainLooper()).idle();
        assertEquals(2, new AdTracker(context).getCount());
    }

    @Test
    public void fetchAdInfoRefusesTheMainThreadNeedsTheStoreAndReadsTheService() throws Exception {
        try {
            // On the main thread fetchAdInfo throws IllegalStateException before any binding.
            AdIdProvider.fetchAdInfo(context);
            fail();
        } catch (IllegalStateException expected) {
        }
        Callable<AdIdProvider.AdIdInfo> fetch = new Callable<AdIdProvider.AdIdInfo>() {
            @Override
            public AdIdProvider.AdIdInfo call() throws Exception {
                return AdIdProvider.fetchAdInfo(context);
            }
        };
        ExecutorService background = Executors.newSingleThreadExecutor();
        try {
            background.submit(fetch).get();
            fail();
        } catch (ExecutionException expected) {
            // Future.get wraps the background failure in ExecutionException. Without the store
            // package, the cause is NameNotFoundException.
            assertTrue(expected.getCause() instanceof PackageManager.NameNotFoundException);
        }

        AdIdService service = installAdIdService();
        final Future<AdIdProvider.AdIdInfo> info = background.submit(fetch);
        // The service connection arrives on the main looper, so the test idles it while the
        // background thread waits.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return info.isDone();
            }
        });
        assertEquals(service.adId, info.get().getAdId());
        background.shutdown();
    }

    @Test
    public void tierCheckAllowsOnlyACountAboveDil() {
        AdTracker tracker = new AdTracker(context);
        // The count stops exactly at dil, which TierCheck still refuses. One more increment is
        // allowed.
        while (tracker.getCount() < context.getResources().getInteger(R.integer.dil)) {
            tracker.increment();
        }
        assertFalse(new TierCheck().isAllowed(context));
        tracker.increment();
        assertTrue(new TierCheck().isAllowed(context));
    }
}
