/*
 * Polls the reward-ad cooldown once a second, writing the remaining download quota and the fresh
 * ad state into two shared states until the cooldown is over.
 */
package app.ui.downloads

import androidx.compose.runtime.MutableState
import app.download.RewardStatus
import app.download.DownloadAdKt.downloadQuotaLeft
import app.download.DownloadAdKt.getDownloadAdState
import kotlinx.coroutines.delay

/**
 * 广告冷却倒计时轮询。
 */
class CountdownPoller(
    val countdownState: MutableState<RewardStatus>,
    val lastValueState: MutableState<Int?>,
) {
    suspend fun poll() {
        if (countdownState.value.remainingCooldownSecs <= 0) return

        // The first refresh waits one second, and the loop ends once a fetched cooldown is zero or
        // less.
        while (true) {
            delay(1000)
            lastValueState.value = downloadQuotaLeft()
            countdownState.value = getDownloadAdState()
            if (countdownState.value.remainingCooldownSecs <= 0) break
        }
    }
}
