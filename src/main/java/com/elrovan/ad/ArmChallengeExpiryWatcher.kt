package com.elrovan.ad

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Waits until the challenge expires, then requests a new one if the screen is still active.
internal suspend fun ComicReaderAdHelper.armChallengeExpiryWatcher(delayMs: Long) {
    if (delayMs > 0L) delay(delayMs)
    // Stops unless an expired challenge was actually cleared, so a valid challenge is never
    // replaced.
    if (!clearExpiredChallengeIfNeeded("dialog_expired")) return
    // No new challenge is requested for a paused or closing screen.
    if (isPaused || activity.isFinishing || activity.isDestroyed) return
    withContext(Dispatchers.Main) {
        updateGatePrimaryButton("验证已过期，重新获取中...", false)
    }
    createChallengeAndPrompt()
}
