/*
 * Runs a chain of startup checks every time this screen comes to the front, moving on only when
 * the current step passes: a network check, a Remote Config fetch that must yield six required
 * keys, a refresh of any stored user, a version comparison and a server ping. Each step calls the
 * next one directly, some from inside asynchronous callbacks, so the order is fixed by the call
 * chain. A failed step shows a dialog that cannot be dismissed. When every step passes, the home
 * screen opens and this activity finishes.
 */
package com.talvatec.govjob.ui.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.talvatec.govjob.App;
import com.talvatec.govjob.R;
import com.talvatec.govjob.api.WebApi;
import com.talvatec.govjob.models.dto.UserDetailResponse;
import com.talvatec.govjob.models.userdata.AppUser;

import java.util.Locale;
import java.util.Map;

import retrofit2.Call;

public class LauncherActivity extends AppCompatActivity {
    private static final String TAG = "LauncherActivity";

    /**
     * Returns true only when all six keys are present in the map; only their presence is checked,
     * not their values, and the first missing key returns false at once.
     */
    public static boolean isAllConfigAvailable(Map<String, FirebaseRemoteConfigValue> data) {

        if (!data.containsKey(App.KEY_API_KEY))
            return false;

        if (!data.containsKey(App.KEY_APP_VERSION))
            return false;

        if (!data.containsKey(App.KEY_REWARD_AMOUNT))
            return false;

        if (!data.containsKey(App.KEY_REWARD_COST))
            return false;

        if (!data.containsKey(App.KEY_INTERSTITIAL_AD_ID))
            return false;

        if (!data.containsKey(App.KEY_SUBSCRIPTION_URL))
            return false;


        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The chain starts from onResume rather than onCreate, so it runs again whenever the
        // activity comes back to the foreground, such as after leaving the offline dialog to
        // change network settings.
        checkInternetAndContinue();
    }

    //Step 1- Check Internet connection and load some remote setting from firebase
    private void checkInternetAndContinue() {
        if (App.isOnline()) {
            loadRemoteConfigAndContinue();
        } else {
            // Not cancelable, so back cannot close it; the user must pick retry or exit.
            new AlertDialog.Builder(this)
                    .setTitle("\u09a8\u09cb \u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f")
                    .setMessage("\u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u09b8\u0982\u09af\u09cb\u0997 \u09aa\u09cd\u09b0\u09af\u09bc\u09cb\u099c\u09a8 \u0985\u09cd\u09af\u09be\u09aa\u099f\u09bf \u099a\u09be\u09b2\u09be\u09a8\u09cb\u09b0 \u099c\u09a8\u09cd\u09af")
                    .setPositiveButton("\u09aa\u09c1\u09a8\u09b0\u09be\u09af\u09bc \u099a\u09c7\u09b7\u09cd\u099f\u09be \u0995\u09b0\u09c1\u09a8 ", (di, i) -> {
                        di.dismiss();
                        // Retry re-enters this same method, so the dialog keeps coming back until
                        // the device is online or the user exits.
                        checkInternetAndContinue();
                    })
                    .setNegativeButton("\u09ac\u09be\u09b9\u09bf\u09b0", (di, i) -> {
                        di.dismiss();
                        finish();

                    })
                    .setCancelable(false)
                    .show();
        }
    }

    //Step 2- Check Remote configuration required for app run which are only set from firebase
    private void loadRemoteConfigAndContinue() {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        // A new network fetch is allowed at most once every 30 seconds, and a fetch is abandoned
        // after 2 seconds; within the interval, the values already held are used.
        config.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(30)
                .setFetchTimeoutInSeconds(2)
                .build());


        Log.e(TAG, "Fetch RemoteConfig");
        // The listener runs on both success and failure, and the task status is only logged, so
        // whatever values the config holds after the attempt decide whether the app continues.
        config.fetchAndActivate()
                .addOnCompleteListener(task -> {
                    Log.e(TAG, "RemoteConfig fetchAndActivate Status=" + task.isSuccessful());
                    //Check configuration needed are available
                    if (!isAllConfigAvailable(config.getAll())) {
                        //Show dialog and stop
                        new AlertDialog.Builder(this)
                                .setMessage("Could not start the app without configurations")
                                .setPositiveButton("Exit", (di, i) -> {
                                    di.dismiss();
                                    finish();
                                })
                                .setCancelable(false)
                                .show();
                    } else {
                        // When a user is stored, it is reloaded from the server by its id before
                        // going on; without one, the chain skips straight to the version check.
                        AppUser user = App.get(AppUser.class);
                        if (user != null) {
                            Call<UserDetailResponse> call = WebApi.getGateway().getUser(user.getId(), WebApi.constructToken());
                            call.enqueue(new WebApi.SimpleCallbackAdapter<>((response, t) -> {
                                if (t != null) {
                                    // Any request failure drops the stored user, so the app
                                    // continues with no stored user.
                                    App.drop(user);
                                } else {
                                    AppUser newUser = response.body().getData();
                                    // The token of the stored user is copied onto the fresh record
                                    // before it replaces the stored one.
                                    newUser.setToken(user.getToken());
                                    App.save(newUser);
                                }
                                // Called after both outcomes, so the chain goes on whether or not
                                // the refresh worked.
                                checkVersionAndContinue();
                            }));
                        } else {
                            checkVersionAndContinue();
                        }
                    }
                });
    }

    //Step3- Check app version
    public void checkVersionAndContinue() {
        // The value from App.getAppVersion() is compared with the fixed 68: for example, 69 shows
        // the update dialog, while 68 or lower goes on to the server check.
        float version = 68;
        float currentVersion = App.getAppVersion();
        if (currentVersion > version) {
            // Not cancelable and has a single button, so the launch cannot continue past this
            // point.
            new AlertDialog.Builder(this)
                    .setTitle("\u0986\u09aa\u09a1\u09c7\u099f \u09aa\u09cd\u09b0\u09af\u09bc\u09cb\u099c\u09a8")
                    .setMessage("\u0985\u09cd\u09af\u09be\u09aa\u09c7\u09b0 \u09a8\u09a4\u09c1\u09a8 \u098f\u0995\u099f\u09bf \u09ad\u09be\u09b0\u09cd\u09b8\u09a8 \u0986\u09b8\u099b\u09c7,\u0985\u09cd\u09af\u09be\u09aa\u099f\u09bf \u0986\u09aa\u09a1\u09c7\u099f \u0995\u09b0\u09c1\u09a8 ")
                    .setPositiveButton("\u0986\u09aa\u09a1\u09c7\u099f", (di, i) -> {
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                        // Builds a market URI for the package id and opens the store page, then
                        // this activity finishes.
                        marketIntent.setData(Uri.parse(String.format(Locale.getDefault(), "market://details?id=%s", "com.talvatec.govjob")));
                        startActivity(marketIntent);
                        finish();
                    })
                    .setCancelable(false)
                    .show();
        } else {
            checkServiceAvailabilityAndContinue();
        }
    }

    //Step4- Check server availability
    public void checkServiceAvailabilityAndContinue() {
        // The index endpoint serves only as a reachability probe; the response body is never read.
        WebApi.getGateway().index().enqueue(new WebApi.SimpleCallbackAdapter<>((response, t) -> {
            if (t != null) {
                new AlertDialog.Builder(this)
                        .setTitle("Couldn't reach the server")
                        .setMessage("It seems you're connected to internet, however, we couldn't reach servers. Please check your internet.")
                        .setPositiveButton("Try again", (dialog, which) -> {
                            dialog.dismiss();
                            // Retry repeats only this step, not the earlier checks.
                            checkServiceAvailabilityAndContinue();
                        })
                        .setNegativeButton("Exit", (dialog, which) -> {
                            dialog.dismiss();
                            finish();
                        })
                        .setCancelable(false)
                        .show();
            } else {
                startActivity(new Intent(this, HomeActivity.class));
                // Finishing after starting the home screen keeps this launcher out of the back
                // stack.
                finish();
            }
        }));
    }
}
