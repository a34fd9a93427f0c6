// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics): writes each
// event and screen to android.util.Log instead of sending it.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.i(TAG, "logEvent " + name + " " + params);
    }

    /**
     * The activity is ignored and the call only logged; the library ties the screen name to that
     * activity.
     */
    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        Log.i(TAG, "setCurrentScreen " + screenName + " " + screenClassOverride);
    }

    public void setMinimumSessionDuration(long milliseconds) {
        Log.i(TAG, "setMinimumSessionDuration " + milliseconds);
    }
}
