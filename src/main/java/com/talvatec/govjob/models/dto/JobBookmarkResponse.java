/*
 * One page of JobCircular results plus the total page count read from the total_page key.
 */
package com.talvatec.govjob.models.dto;

import com.google.gson.annotations.SerializedName;
import com.talvatec.govjob.models.JobCircular;

import java.util.List;

import lombok.Data;

@Data
public class JobBookmarkResponse {
    private List<JobCircular> results;

    @SerializedName("total_page")
    private int totalPages;
}
