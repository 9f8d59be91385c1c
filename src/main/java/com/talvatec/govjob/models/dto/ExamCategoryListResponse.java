/*
 * Response wrapper whose results array Gson maps to a list of ExamCategory.
 */
package com.talvatec.govjob.models.dto;

import com.talvatec.govjob.models.userdata.ExamCategory;

import java.util.List;

import lombok.Data;

@Data
public class ExamCategoryListResponse {
    private List<ExamCategory> results;
}
