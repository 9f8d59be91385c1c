/*
 * Gson-mapped in-house ad with category, image URL and destination URL, read from snake_case keys;
 * Lombok generates accessors.
 */
package com.talvatec.govjob.models;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class InternalAd {
    @SerializedName("ad_category")
    private String adCategory;

    @SerializedName("ad_image_link")
    private String imageUrl;

    @SerializedName("ad_destination_link")
    private String destinationUrl;
}
