/*
 * Stand-in for com.google.firebase.analytics.FirebaseAnalytics (play-services-measurement is not
 * served here). It keeps the members the app calls: getInstance, setDefaultEventParameters and
 * logEvent. Events are recorded locally: each one is written to logcat and kept, with the default
 * parameters merged in, in a list that can be read back through getLoggedEvents.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {

    /** One logged event: its name and its parameters (defaults included). */
    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    private static volatile FirebaseAnalytics instance;

    private final List<Event> events = new ArrayList<>();
    private Bundle defaultParameters;

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            synchronized (FirebaseAnalytics.class) {
                if (instance == null) {
                    instance = new FirebaseAnalytics();
                }
            }
        }
        return instance;
    }

    public synchronized void setDefaultEventParameters(Bundle parameters) {
        defaultParameters = parameters == null ? null : new Bundle(parameters);
    }

    public void logEvent(String name, Bundle params) {
        Bundle all = new Bundle();
        synchronized (this) {
            if (defaultParameters != null) {
                all.putAll(defaultParameters);
            }
        }
        if (params != null) {
            all.putAll(params);
        }
        synchronized (this) {
            events.add(new Event(name, all));
        }
        Log.i("FirebaseAnalytics", "Logging event: " + name + ", params: " + all);
    }

    public synchronized List<Event> getLoggedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }
}
