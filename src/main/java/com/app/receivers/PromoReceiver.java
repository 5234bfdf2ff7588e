/*
 * Broadcast receiver that hands each incoming intent and its context to an IntentRouter.
 */
package com.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalronor.promo.IntentRouter;

public class PromoReceiver extends BroadcastReceiver {

	/**
	 * Created once per receiver instance and reused across its onReceive calls.
	 */
	private IntentRouter delegate = new IntentRouter();
	
	@Override
	public void onReceive(Context context, Intent intent) {
		this.delegate.onIntent(context, intent);
	}
}
