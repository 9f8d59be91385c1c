/*
 * Onboarding request body built through Lombok's builder; annotated fields are renamed to the
 * server's keys.
 */
package com.talvatec.govjob.models.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class OnBoardRequest {
    // Parameters
    @SerializedName("fullname")
    private String fullName;

    @SerializedName("phone_number")
    private String phone;

    private String location;

    /**
     * A primitive, so it is sent as 0 when the builder never sets it.
     */
    private int qualification;

    /**
     * Sent as a JSON array of numbers under prep_category.
     */
    @SerializedName("prep_category")
    private List<Integer> interestedExamCategories;
}
