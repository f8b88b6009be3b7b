/*
 * Runs claimPass and records whether the flow resolved in flowResolved. When it did not resolve,
 * the pending toast is optionally shown on the main thread, then onFailure runs.
 */
package com.elrovan.ad

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ComicReaderAdHelper.requestClaimPass(
        errorReason: String?,
        clientVerified: Boolean,
        flowResolved: Ref.BooleanRef,
        showPendingToast: Boolean,
        onFailure: suspend () -> Unit
) {
    try {
        val alreadyResolved = claimPass(errorReason, clientVerified)
        flowResolved.element = alreadyResolved
        if (!alreadyResolved) {
            if (showPendingToast) {
                withContext(Dispatchers.Main) { showClaimPassPendingToast() }
            }
            onFailure()
        }
    } finally {
        // Cleared even when claimPass or onFailure throws.
        claimPassJob = null
    }
}
