package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Google Sign-In. Whoever drives the app here (a test, a run) answers the intent of
 * GoogleSignInClient.getSignInIntent() with a result Intent whose String extra "email" names the
 * chosen account; no extra (or no Intent) means the user cancelled (status 12501). The last
 * e-mail signed in is kept in the app's SharedPreferences file "google_sign_in", key "email".
 */
public final class GoogleSignIn {
    public static final String EXTRA_EMAIL = "email";

    // Application context remembered from getClient / getLastSignedInAccount.
    private static Context appContext;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        appContext = context.getApplicationContext();
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        appContext = context.getApplicationContext();
        String email = preferences().getString(EXTRA_EMAIL, null);
        return email == null ? null : new GoogleSignInAccount(email);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(EXTRA_EMAIL);
        if (TextUtils.isEmpty(email)) {
            return Tasks.forException(new ApiException(new Status(12501)));
        }
        preferences().edit().putString(EXTRA_EMAIL, email).apply();
        return Tasks.forResult(new GoogleSignInAccount(email));
    }

    private static SharedPreferences preferences() {
        return appContext.getSharedPreferences("google_sign_in", Context.MODE_PRIVATE);
    }
}
