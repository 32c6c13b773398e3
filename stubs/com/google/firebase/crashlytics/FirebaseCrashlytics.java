package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * Stand-in for the Firebase Crashlytics crash-reporting service, which is not rebuilt here:
 * recordException logs the exception on this device instead of reporting it.
 */
public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.w("FirebaseCrashlytics", "Non-fatal exception", throwable);
    }
}
