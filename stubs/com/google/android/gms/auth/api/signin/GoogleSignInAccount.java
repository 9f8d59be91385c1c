package com.google.android.gms.auth.api.signin;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Stand-in for Google Sign-In's GoogleSignInAccount. The id token is an unsigned JWT
 * (alg "none") whose payload is {"email":"<email>"}, and whose signature part is empty.
 */
public class GoogleSignInAccount {
    private final String idToken;

    GoogleSignInAccount(String email) {
        JsonObject claims = new JsonObject();
        claims.addProperty("email", email);
        idToken = encode("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + encode(claims.toString()) + ".";
    }

    private static String encode(String json) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    public String getIdToken() {
        return idToken;
    }
}
