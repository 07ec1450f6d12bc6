/*
 * Base activity for screens that must close together: the receiver is registered for local
 * "self-finish" broadcasts in onCreate and removed in onDestroy. Every instance still registered
 * gets the same broadcast, so one sendBroadcast finishes all of them, as LeaguesActivity does
 * before opening MainActivity.
 */
package com.pelrator.mobile.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

public class LocalBroadCastSliderActivity extends SliderActivity
{
    // Finishes the activity when a local "self-finish" broadcast arrives
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver()
    {
        public void onReceive(Context paramAnonymousContext, Intent paramAnonymousIntent)
        {
            LocalBroadCastSliderActivity.this.finish();
        }
    };

    protected void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        LocalBroadcastManager.getInstance(this).registerReceiver(this.mMessageReceiver, new IntentFilter("self-finish"));
    }

    protected void onDestroy()
    {
        super.onDestroy();
        // Unregistering here pairs with onCreate, so a destroyed activity is no longer called when
        // a broadcast is sent.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.mMessageReceiver);
    }
}
