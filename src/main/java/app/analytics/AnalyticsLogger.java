/*
 * Sends one analytics event to Firebase Analytics, using the enum constant's name as the event
 * name and the given bundle, which callers here pass as null, as its parameters.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsLogger {

    public static void logEvent(Context context, AnalyticsAction action, Bundle bundle) {
        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.logEvent(action.name(), bundle);
    }
}
