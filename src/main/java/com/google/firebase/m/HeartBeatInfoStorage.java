/*
 * Keeps one string set of UTC days per user-agent key, in a private SharedPreferences file named
 * from the key. Storing adds the day only if no agent holds it yet. Reading turns each entry into
 * a HeartBeatResult with sorted days, and deleting clears the whole file.
 */
package com.google.firebase.m;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.heartbeatinfo.HeartBeatResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Heartbeat storage: the days (UTC, yyyy-MM-dd) on which each user agent was seen, at most one
 * heartbeat a day. Its preferences file is its own: firebase-common keeps other values under
 * "FirebaseHeartBeat" + key.
 */
class HeartBeatInfoStorage {
    private final SharedPreferences preferences;

    HeartBeatInfoStorage(Context context, String key) {
        preferences = context.getSharedPreferences("HeartBeatDays" + key, Context.MODE_PRIVATE);
    }

    synchronized void storeHeartBeat(long millis, String userAgent) {
        // Makes a new formatter per call, since SimpleDateFormat is not thread-safe; the fixed
        // locale keeps the digits ASCII.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String day = format.format(new Date(millis));
        // Scans every agent, so a day already stored under any agent blocks this one; a second
        // agent on the same day is dropped.
        for (Object days : preferences.getAll().values()) {
            if (((Set<?>) days).contains(day)) {
                return;
            }
        }
        // The copy is needed because the set that getStringSet returns must not be modified.
        Set<String> days = new HashSet<>(preferences.getStringSet(userAgent, Collections.emptySet()));
        days.add(day);
        preferences.edit().putStringSet(userAgent, days).commit();
    }

    @SuppressWarnings("unchecked")
    synchronized List<HeartBeatResult> getAllHeartBeats() {
        List<HeartBeatResult> results = new ArrayList<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            List<String> days = new ArrayList<>((Set<String>) entry.getValue());
            // yyyy-MM-dd strings sort lexically in date order.
            Collections.sort(days);
            results.add(HeartBeatResult.create(entry.getKey(), days));
        }
        return results;
    }

    synchronized void deleteAllHeartBeats() {
        preferences.edit().clear().commit();
    }
}
