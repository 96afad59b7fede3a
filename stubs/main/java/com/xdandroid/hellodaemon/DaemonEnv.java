// Stand-in for hellodaemon's DaemonEnv (com.xdandroid.hellodaemon): remembers the application
// and its work service, and starts services by class.
package com.xdandroid.hellodaemon;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

/**
 * Stores the app context and work-service class; starting a service here never binds it, unlike
 * hellodaemon.
 */
public final class DaemonEnv {
    private static Context sApp;
    private static Class<? extends AbsWorkService> sServiceClass;

    private DaemonEnv() {
    }

    public static void initialize(Context app, Class<? extends AbsWorkService> serviceClass) {
        sApp = app.getApplicationContext();
        sServiceClass = serviceClass;
    }

    public static void startServiceMayBind(Class<? extends Service> serviceClass) {
        if (sApp != null) {
            sApp.startService(new Intent(sApp, serviceClass));
        }
    }

    static void stopService() {
        if (sApp != null && sServiceClass != null) {
            sApp.stopService(new Intent(sApp, sServiceClass));
        }
    }
}
