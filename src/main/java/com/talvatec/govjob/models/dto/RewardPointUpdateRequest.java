/*
 * Request body whose change value is sent under the reward_point key.
 */
package com.talvatec.govjob.models.dto;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RewardPointUpdateRequest {
    @SerializedName("reward_point")
    private int change;
}
