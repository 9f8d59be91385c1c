/*
 * Wraps FirebaseAnalytics in a single shared instance. init builds the instance from a context,
 * getInstance returns it, and log sends a named event with an empty parameter bundle. The string
 * constants are the event names passed to log.
 */
package com.talvatec.govjob;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class EventManager {
    /**
     * Stays null until init runs.
     */
    private static EventManager instance;
    public static EventManager getInstance(){
        return instance;
    }

    public static void init(Context context) {
        instance = new EventManager(context);
    }

    final FirebaseAnalytics firebaseAnalytics;

    private EventManager(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }
    public void log(String eventTag){
        firebaseAnalytics.logEvent(eventTag, new Bundle());
    }
    public static final String SIGN_IN_VIEW="sign_in_viw_call";
    public static final String PROFILE_VIEW="profile_view";
    public static final String HOME_BUTTON_CLICK="app_home_button";
    public static final String JOB_SOLUTION_CLICK="job_solution_click";
    public static final String FILE_DOWNLOAD ="file_download_click";
    public static final String HOME_PREMIUM_CLICK="home_premium_click";

}
