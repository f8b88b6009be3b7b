/*
 * Describes the result of an app update check: whether an update exists, its version, content and
 * download link, and several integer flags. Gson maps each snake_case JSON key onto its field
 * through the aliased SerializedName annotation.
 */
package com.elrovan.data.model

import com.google.gson.annotations.SerializedName as for__2

data class AppVersion(
    @for__2("has_update") val hasUpdate: Boolean,
    @for__2("update_type") val updateType: Int = 2,
    @for__2("latest_version") val latestVersion: String = "",
    @for__2("update_content") val updateContent: String?,
    @for__2("download_url") val downloadUrl: String?,
    @for__2("force_update") val forceUpdate: Boolean = false,
    @for__2("status_over") val statusOver: Int = 1,
    @for__2("debug") val debug: Int = 2
)
