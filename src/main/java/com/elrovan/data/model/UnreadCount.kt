/*
 * Gson model of an unread count; a missing count stays 0.
 */
package com.elrovan.data.model

data class UnreadCount(val count: Int = 0)
