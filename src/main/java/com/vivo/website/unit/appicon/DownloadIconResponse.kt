package com.vivo.website.unit.appicon

/** One icon download's outcome: whether it succeeded, and the downloaded file's path. */
data class DownloadIconResponse(val success: Boolean, val path: String)
