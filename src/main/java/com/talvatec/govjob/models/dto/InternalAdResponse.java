/*
 * Response wrapper whose results key holds a single InternalAd, not a list.
 */
package com.talvatec.govjob.models.dto;

import com.talvatec.govjob.models.InternalAd;

import lombok.Data;

@Data
public class InternalAdResponse {
    private InternalAd results;
}
