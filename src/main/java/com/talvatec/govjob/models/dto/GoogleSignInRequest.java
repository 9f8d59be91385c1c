/*
 * Request body carrying a sign-in token under the auth_token key; Lombok's NonNull makes the
 * constructor reject a null token.
 */
package com.talvatec.govjob.models.dto;

import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.NonNull;

@Data
public class GoogleSignInRequest {
    @SerializedName("auth_token")
    private String authToken;


    public GoogleSignInRequest(@NonNull String authToken) {
        this.authToken = authToken;
    }
}
