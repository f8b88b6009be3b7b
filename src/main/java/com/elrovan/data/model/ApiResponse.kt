/*
 * Wraps a typed data payload with a numeric code and a message.
 */
package com.elrovan.data.model

data class ApiResponse<T>(
    val code: Int,
    val message: String,
    val data: T
)
