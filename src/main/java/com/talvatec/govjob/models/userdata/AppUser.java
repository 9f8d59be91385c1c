/*
 * Maps JSON keys such as is_on_board and reward_point onto fields through Gson; Lombok @Data
 * generates the accessors, and isSubscribe is written by hand for the is_subscribe flag.
 */
package com.talvatec.govjob.models.userdata;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class AppUser {
    private int id;
    @SerializedName("is_on_board")
    private boolean onBoard;
    @SerializedName("is_admin")
    private boolean admin;
    private String email;
    private String token;
    @SerializedName("is_subscribe")
    private boolean is_subscribe;

    public boolean isSubscribe() {
        return is_subscribe;
    }

    @SerializedName("reward_point")
    private int rewardPoint;
    @SerializedName("remaining_days")
    private int remaining_days;

}
