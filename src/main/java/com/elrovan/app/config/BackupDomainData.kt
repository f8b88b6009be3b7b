/*
 * Holds one backup domain entry, with its type and weight, mapped to JSON keys.
 */
package com.elrovan.app.config

import com.google.gson.annotations.SerializedName as for__2

data class BackupDomainData(
    @field:for__2("type") val type: String = "",
    @field:for__2("domain") val domain: String = "",
    @field:for__2("weight") val weight: Int = 0
)
