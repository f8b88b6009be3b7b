/*
 * Holds two strings; with no annotations, their JSON keys match the property names.
 */
package com.elrovan.data.model

data class CoverKeyResponse(
    val key: String,
    val iv: String,
)
