/*
 * Response wrapper mapping the results array to a list of JobQualification.
 */
package com.talvatec.govjob.models.dto;

import com.talvatec.govjob.models.userdata.JobQualification;

import java.util.List;

import lombok.Data;

@Data
public class JobQualificationListResponse {
    private List<JobQualification> results;
}
