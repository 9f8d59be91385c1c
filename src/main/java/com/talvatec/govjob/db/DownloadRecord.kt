/*
 * Holds one saved download and its local cache path; fileType is recomputed from sourceUrl on
 * every read.
 */
package com.talvatec.govjob.db

import com.talvatec.govjob.models.JobCircular

data class DownloadRecord(
    val recordId: Int,
    var title: String,
    var jobId: Int,
    var sourceUrl: String,
    var cachedFileLocation: String,
) {
    val fileType: JobCircular.FileType
        get() = JobCircular.getFileType(sourceUrl)
}
