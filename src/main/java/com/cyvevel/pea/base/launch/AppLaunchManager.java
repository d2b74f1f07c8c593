package com.cyvevel.pea.base.launch;

import android.util.Log;

/**
 * Launch steps that screens ask for by number. No module is registered in this app, so a step only
 * leaves a trace in the log.
 */
public class AppLaunchManager {

    public static void executeModule(int module, Object param) {
        Log.d("AppLaunchManager", "no launch module registered for " + module);
    }
}
