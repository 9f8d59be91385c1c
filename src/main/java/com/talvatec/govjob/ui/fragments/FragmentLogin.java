/*
 * Google sign-in screen. Tapping the button either reuses the id token of the last signed-in
 * Google account or starts Google's sign-in activity, whose result comes back through
 * onActivityResult. Both paths end in onIdTokenRetrieved, which sends the token to the server's
 * Google sign-in call, saves the returned user with App.save and posts
 * HomeActivity.EventSignInSuccess on the default EventBus. A failure at any step shows a toast and
 * stores nothing.
 */
package com.talvatec.govjob.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.talvatec.govjob.App;
import com.talvatec.govjob.EventManager;
import com.talvatec.govjob.R;
import com.talvatec.govjob.api.WebApi;
import com.talvatec.govjob.models.dto.GoogleSignInRequest;
import com.talvatec.govjob.ui.activities.HomeActivity;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Login screen: signs in with Google, exchanges the id token with the server, stores the user and
 * tells the holder to move on.
 */
public class FragmentLogin extends Fragment {
    private static final String TAG = FragmentLogin.class.getSimpleName();
    /**
     * Request code that onActivityResult checks for; results with any other code are ignored
     * there.
     */
    private static final int RC_SIGN_IN = 903;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        EventManager.init(getContext());
        EventManager.getInstance().log(EventManager.SIGN_IN_VIEW);
        view.findViewById(R.id.sign_in_button).setOnClickListener(this::onActionSignIn);
        return view;
    }

    private void onActionSignIn(View v) {
        // requestIdToken with the web client id is what makes the returned account carry an id
        // token, which onIdTokenRetrieved sends to the server.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .requestProfile()
                .build();
        GoogleSignInClient client = GoogleSignIn.getClient(requireContext(), gso);

        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(requireContext());
        // A cached account without an id token goes through the full sign-in activity instead of
        // sending an empty token.
        if (account != null && !StringUtils.isEmpty(account.getIdToken())) {
            onIdTokenRetrieved(account.getIdToken());
        } else {
            // Starting from the fragment sends the result back to this fragment's
            // onActivityResult.
            startActivityForResult(client.getSignInIntent(), RC_SIGN_IN);
        }
    }

    private void onIdTokenRetrieved(String idToken) {
        // The context is taken now because the reply can arrive after the fragment is detached,
        // when requireContext would throw.
        Context context = requireContext();
        WebApi.getGateway().googleSignIn(new GoogleSignInRequest(idToken)).enqueue(new WebApi.SimpleCallbackAdapter<>((response, error) -> {
            if (error == null) {
                // The user is stored before the event is posted, so whatever reacts to sign-in can
                // already read it with App.get.
                App.save(response.body().getData());
                EventBus.getDefault().post(new HomeActivity.EventSignInSuccess());
            } else {
                Toast.makeText(context, "Error during signing in: " + error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The superclass still sees every result; only the sign-in request code is handled here.
        if (requestCode != RC_SIGN_IN) return;

        try {
            // getResult(ApiException.class) rethrows a failed or cancelled sign-in as an
            // ApiException, whose status code goes into the toast.
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            // A sign-in that succeeds without an id token shows a toast and makes no server call.
            if (StringUtils.isEmpty(account.getIdToken())) {
                Toast.makeText(requireContext(), "Sign in with Google Failed", Toast.LENGTH_LONG).show();
            } else {
                onIdTokenRetrieved(account.getIdToken());
            }
        } catch (ApiException e) {
            Log.e(TAG, "signInResult: failed code = " + e.getStatusCode());
            Toast.makeText(requireContext(), "Sign in Failed. Code " + e.getStatusCode(), Toast.LENGTH_SHORT).show();
        }
    }
}
