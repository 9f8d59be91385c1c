/*
 * Gson maps a job posting's snake_case JSON onto these defaulted fields. Display helpers put a
 * fixed prefix constant before the deadline, source or location. The attachment URL is sorted into
 * a FileType by its extension.
 */
package com.talvatec.govjob.models

import com.google.gson.annotations.SerializedName

class JobCircular {

    @SerializedName("job_title")
    var title: String = ""

    @SerializedName("job_deadline")
    var deadlineString: String = ""
    /**
     * Has no SerializedName, so it binds to the JSON key named id.
     */
    var id: Int = 0

    @SerializedName("count")
    var count = 0

    @SerializedName("job_image_url")
    var fileUrl: String = ""


    @SerializedName("job_source")
    var source: String = ""

    @SerializedName("job_category")
    var category: String = ""

    @SerializedName("job_location")
    var location: String = ""

    @SerializedName("job_organization")
    var organization: String = ""

    @SerializedName("collected_time")
    var collectedTimeString: String = ""

    @SerializedName("is_premium")
    var isPremium: Boolean = false

    @SerializedName("is_ad_load")
    var isAdRequired: Boolean = false

    @SerializedName("job_description")
    var description: String = ""

    enum class FileType {
        IMAGE, PDF, ZIP, TEXT
    }

    /**
     * This prefix has no trailing space, so the single space in the format string separates it
     * from the date.
     */
    fun getReadableDeadline(): String {
        return String.format("%s %s", LAST_APPLICATION_DATE_PREFIX, deadlineString)
    }

    fun getReadableSource(): String {
        return String.format("%s %s", SOURCE_PREFIX, source)
    }

    fun getReadableLocation(): String {
        return String.format("%s %s", LOCATION_PREFIX, location)
    }

    /**
     * Delegates to the companion classifier on fileUrl, so it agrees with DownloadRecord.fileType
     * for the same URL.
     */
    fun getFileType(): FileType {

        return getFileType(fileUrl)
    }

    companion object {

        const val SOURCE_PREFIX = "উৎস: "
        const val LAST_APPLICATION_DATE_PREFIX = "আবেদনের শেষ তারিখঃ"
        const val LOCATION_PREFIX = "স্থান: "

        /**
         * Suffixes are tested in order and case-sensitively, and anything unmatched, including an
         * empty path, falls to TEXT; for example "a/b.jpg" gives IMAGE but "a/b.JPG" gives TEXT.
         */
        fun getFileType(path: String): FileType {

            return if (path.endsWith(".pdf")) {
                FileType.PDF
            } else if (path.endsWith(".zip")) {
                FileType.ZIP
            } else if (path.endsWith(".jpeg")) {
                FileType.IMAGE
            } else if (path.endsWith(".jpg")) {
                FileType.IMAGE
            } else if (path.endsWith(".png")) {
                FileType.IMAGE
            } else {
                FileType.TEXT
            }
        }
    }
}
