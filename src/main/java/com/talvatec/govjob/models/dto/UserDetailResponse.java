/*
 * Response wrapper holding an AppUser under the data key.
 */
package com.talvatec.govjob.models.dto;

import com.talvatec.govjob.models.userdata.AppUser;

import lombok.Data;

@Data
public class UserDetailResponse {
    private AppUser data;
}
