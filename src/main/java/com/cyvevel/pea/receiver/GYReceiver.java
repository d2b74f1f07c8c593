package com.cyvevel.pea.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * Logs the Getui one-key login broadcasts PeaApp registers it for.
 */
public class GYReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        Log.d("GYReceiver", intent.getAction() + " " + (extras == null ? "{}" : extras.keySet()));
    }
}
