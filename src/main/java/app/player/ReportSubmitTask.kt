/*
 * Sends a subscribe or unsubscribe request for one episode and reports the outcome to tracking. On
 * failure it also sets the subscription flag in the player state back.
 */
package app.player

import com.elrovan.ui.screens.player.PlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * 追剧 / 取消追剧提交任务
 *
 * 成功与失败都会上报埋点，失败时更新播放页状态
 */
class ReportSubmitTask(
    private val shouldSubscribe: Boolean,
    private val viewModel: PlayerViewModel,
    private val episodeId: Long,
    private val reportType: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = if (shouldSubscribe) {
            viewModel.subscriptionRepository.subscribe(episodeId)
        } else {
            viewModel.subscriptionRepository.unsubscribe(episodeId)
        }

        // A successful request only reports "success" and does not touch isSubscribed.
        result.onSuccess {
            PlayerViewModel.trackSubscribeToggle(viewModel, episodeId, reportType, "success")
        }
        result.onFailure {
            // Failure sets isSubscribed to !shouldSubscribe. For example, a failed subscribe
            // (shouldSubscribe true) leaves it false.
            viewModel.playerState.update { it.copy(isSubscribed = !shouldSubscribe) }
            PlayerViewModel.trackSubscribeToggle(viewModel, episodeId, reportType, "failed")
        }
    }
}
