/*
 * Paged list payload; totalPages stays -1 when the response omits total_page.
 */
package com.talvatec.govjob.models

import com.google.gson.annotations.SerializedName

class JobCircularListResponse {

    var results: List<JobCircular> = ArrayList()

    @SerializedName("total_page")
    var totalPages: Int = -1

}
