/*
 * Stand-in for Play services' advertising-ID service: a Binder that answers code 1 with an ID it
 * makes once and code 2 with its limit flag.
 */
package com.zalronor.promo;

import android.os.Binder;
import android.os.Parcel;

import java.util.UUID;

public class AdIdService extends Binder {

    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    /**
     * A new random ID per instance, whereas the real service keeps one per device until the user
     * resets it.
     */
    final String adId = UUID.randomUUID().toString();
    boolean limitAdTracking;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1 && code != 2) {
            return false;
        }
        data.enforceInterface(DESCRIPTOR);
        reply.writeNoException();
        if (code == 1) {
            reply.writeString(adId);
        } else {
            reply.writeInt(limitAdTracking ? 1 : 0);
        }
        return true;
    }
}
