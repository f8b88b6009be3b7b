/*
 * Reloads the downloads screen: the chapter list, total size and current user's chapters are read
 * on the IO dispatcher in turn, then combined with the ad quota in one uiState update.
 */
package app.ui.downloads

import app.download.DownloadAdKt.getDownloadAdState
import com.elrovan.ui.screens.downloads.DownloadsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * 加载缓存章节列表与总大小，按 userId 加载对应章节，并读取配额状态后更新界面状态。
 */
internal suspend fun loadCache(viewModel: DownloadsViewModel) {
    val garage = withContext(Dispatchers.IO) { loadChapters() }
    val total = withContext(Dispatchers.IO) { computeTotalSize(viewModel) }
    val userId = viewModel.uiState.value.userId
    val userChapters = if (userId != null) {
        withContext(Dispatchers.IO) { loadUserChapters(userId) }
    } else {
        emptyList()
    }
    val ad = getDownloadAdState()
    viewModel.uiState.update {
        // canDownload needs the daily ad cap unset (0 or less) or unmet, plus no cooldown: 3 of 5
        // ads with 0 s left gives true; 5 of 5 gives false.
        it.copy(
            items = garage,
            userItems = userChapters,
            quotaLeft = ad.quotaLeft,
            adsWatchedToday = ad.adsWatchedToday,
            maxAdsPerDay = ad.maxAdsPerDay,
            remainingCooldownSecs = ad.remainingCooldownSecs,
            canDownload = (ad.maxAdsPerDay <= 0 || ad.adsWatchedToday < ad.maxAdsPerDay) && ad.remainingCooldownSecs <= 0,
            totalSize = total
        )
    }
}
