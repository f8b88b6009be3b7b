/*
 * Maps a JSON domain configuration onto typed fields, nesting its backup domains as
 * BackupDomainData entries.
 */
package com.elrovan.app.config

import com.google.gson.annotations.SerializedName as for__2

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and missing JSON keys keep
 * empty or zero values.
 */
data class DomainConfigData(
    @field:for__2("api_domain") val apiDomain: String = "",
    @field:for__2("static_domain") val staticDomain: String = "",
    @field:for__2("image_domain") val imageDomain: String = "",
    @field:for__2("video_domain") val videoDomain: String = "",
    @field:for__2("config_scope") val configScope: String = "",
    @field:for__2("package_name") val packageName: String = "",
    @field:for__2("backup_domains") val backupDomains: List<BackupDomainData> = emptyList(),
    @field:for__2("version") val version: Int = 0,
    @field:for__2("update_time") val updateTime: Long = 0L
)
