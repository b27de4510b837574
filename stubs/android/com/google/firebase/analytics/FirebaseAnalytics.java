// Stand-in for Firebase Analytics: no analytics service is reached; while collection is enabled,
// each event is written to the log under the tag "FirebaseAnalytics".
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {

    private boolean mEnabled;

    /**
     * New object per call, unlike Firebase's singleton; collection starts off here, on in
     * Firebase.
     */
    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setMinimumSessionDuration(long milliseconds) {
    }

    public void setSessionTimeoutDuration(long milliseconds) {
    }

    public void logEvent(String name, Bundle params) {
        if (mEnabled) {
            Log.i("FirebaseAnalytics", "event: " + name + " " + params);
        }
    }
}
