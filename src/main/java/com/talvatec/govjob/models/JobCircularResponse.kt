/*
 * Wraps one circular under key results; null when absent.
 */
package com.talvatec.govjob.models

import com.google.gson.annotations.SerializedName

class JobCircularResponse {

    @SerializedName("results")
    var result: JobCircular? = null
}
