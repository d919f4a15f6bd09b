/*
 * Broadcast receiver whose onReceive ignores the delivered intent and does nothing.
 */
package com.velrivik.marskitchenmobile.cookbook.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
