/*
 * Reads the device advertising ID by binding to the Google Play services advertising-ID service
 * and calling it over a hand-written binder proxy, then can cache the ID in default shared
 * preferences under "avid". cacheAdId starts a background thread only when no ID is stored yet,
 * and that thread calls fetchAdInfo. fetchAdInfo blocks until the service connection hands over
 * its binder, which AdIdConnection passes from its callback to the waiting thread through a
 * one-slot queue, so it must not run on the main thread.
 */
package com.zalronor.promo;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

public final class AdIdProvider {

    private static final class AdIdServiceProxy implements IInterface {

        private IBinder binder;

        public AdIdServiceProxy(IBinder binder) {
            this.binder = binder;
        }

        /**
         * 返回远程服务的Binder对象
         */
        @Override
        public IBinder asBinder() {
            return this.binder;
        }

        /**
         * 获取广告ID
         */
        public String getAdId() throws RemoteException {
            // Both parcels are recycled in the finally block, so they go back to the pool even
            // when transact or readException throws.
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                binder.transact(Transaction.GET_AD_ID, data, reply, 0);
                // readException rethrows any exception the service wrote into the reply, so the
                // string is read only after a successful call.
                reply.readException();
                return reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        /**
         * 是否限制广告跟踪
         */
        public boolean isAdTrackingLimited(boolean adTrackingLimited)
                throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // The flag goes over as an int, 1 for true and 0 for false; any nonzero int in the
                // reply is read as true.
                data.writeInt(adTrackingLimited ? 1 : 0);
                binder.transact(Transaction.IS_AD_TRACKING_LIMITED, data, reply, 0);
                reply.readException();
                return 0 != reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        private static class Transaction {
            // 是否限制广告跟踪
            public static final int IS_AD_TRACKING_LIMITED = 2;
            // 获取广告ID
            public static final int GET_AD_ID = 1;
        }

    }

    private static final class AdIdConnection implements ServiceConnection {

        /**
         * Set by the first takeBinder; the queue receives the binder once, so a second take would
         * block forever, and this flag makes it throw instead.
         */
        boolean consumed = false;
        private final LinkedBlockingQueue<IBinder> binderQueue = new
                LinkedBlockingQueue<IBinder>(1);

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // The queue holds one element, so put hands the binder to the thread blocked in
                // takeBinder.
                binderQueue.put(service);
            } catch (InterruptedException e) {
            }
        }

        public IBinder takeBinder() throws InterruptedException {
            if (consumed) {
                throw new IllegalStateException();
            }

            consumed = true;
            // Blocks with no timeout until onServiceConnected puts the binder.
            return binderQueue.take();
        }
    }

    public static void cacheAdId(final Context context) {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The key is checked on the calling thread; once a fetch has stored a value, later calls
        // start no thread.
        if (!sharedPreferences.contains("avid")) {
            try {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        AdIdInfo adIdInfo = null;
                        try {
                            adIdInfo = fetchAdInfo(context);
                        } catch (Exception e) {
                        }
                        // Any fetch failure is swallowed and nothing is stored, so a later
                        // cacheAdId call tries again.
                        if (adIdInfo == null) {
                            return;
                        }
                        // apply writes the preference asynchronously.
                        sharedPreferences.edit().putString("avid", adIdInfo.getAdId()).apply();
                    }
                }).start();
            } catch (Exception e) {}
        }
    }

    /**
     * 获取广告Id信息
     */
    public static AdIdInfo fetchAdInfo(Context context) throws Exception {
        // Service-connection callbacks arrive on the main thread, so blocking in takeBinder there
        // would wait forever; the check fails fast instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }
        //判断是否安装了 Google Play 商店
        context.getPackageManager().getPackageInfo("com.android.vending", 0);
        // BIND_AUTO_CREATE  自动创建服务
        AdIdConnection connection = new AdIdConnection();
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");

        try {
            // bindService returning false means no service could be bound, which is reported as an
            // IOException.
            if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                AdIdServiceProxy proxy = new AdIdServiceProxy(connection.takeBinder());
                // The true passed here is sent to the service as the call's argument; the result
                // comes from the reply.
                return new AdIdInfo(proxy.getAdId(), proxy.isAdTrackingLimited(true));
            } else {
                throw new IOException("Google Play connection failed");
            }
        } finally {
            // Unbinding in finally runs on the success path and after any exception, including the
            // IOException above.
            context.unbindService(connection);
        }
    }

    /**
     * 广告ID信息
     */
    public final static class AdIdInfo {
        // 是否限制广告跟踪
        private final boolean limitAdTracking;
        // 广告ID
        private final String adId;

        /**
         * Package-private, so only code in this package creates instances.
         */
        AdIdInfo(String adId, boolean limitAdTracking) {
            this.adId = adId;
            this.limitAdTracking = limitAdTracking;
        }

        public String getAdId() {
            return this.adId;
        }


    }

}
