/*
 * Adapts click callbacks and wraps small list items. Each action builder returns a (drama id,
 * episode index, position) callback: one launches the player intent and then finishes the detail
 * activity, and the other two drop trailing arguments and forward the rest. The composables are
 * LazyItemScope extensions so they can sit inside lazy list items, and each delegates to an
 * existing card or empty state.
 */
package app.elrovan.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.message.ui.EmptyStateType
import app.message.ui.FilterType
import app.message.ui.MessageEmptyState
import app.mine.screen.promoteCard
import com.elrovan.data.model.PromoteConfig
import com.elrovan.ui.screens.detail.DramaDetailActivity
import app.navigation.NavigationHelper
import promote.RewardRulesCard

/** 打开播放页，并关闭当前详情页 */
internal fun DramaDetailActivity.openPlayerAction(): (Long, Int, Int) -> Unit = { dramaId, episodeIndex, position ->
    startActivity(NavigationHelper.createPlayerIntent(this, dramaId, episodeIndex, position, false))
    finish()
}

/** 只把剧 id 交给回调 */
internal fun dramaIdAction(onDramaClick: (Long) -> Unit): (Long, Int, Int) -> Unit =
    { dramaId, _, _ -> onDramaClick(dramaId) }

/** 把剧 id 与集序号交给回调 */
internal fun dramaEpisodeAction(onEpisodeClick: (Long, Int) -> Unit): (Long, Int, Int) -> Unit =
    { dramaId, episodeIndex, _ -> onEpisodeClick(dramaId, episodeIndex) }

/** 消息中心：当前筛选下无消息时的空状态 */
@Composable
internal fun LazyItemScope.FilteredMessagesEmptyItem(filter: FilterType) {
    // The text is picked by enum ordinal, so reordering FilterType changes which text each filter
    // shows. Any ordinal above 2 throws, so a new filter needs its own branch here.
    val message = when (filter.ordinal) {
        0 -> "暂无可展示的消息。"
        1 -> "你已经把未读消息看完了。"
        2 -> "目前还没有可继续回复的会话消息。"
        else -> throw NoWhenBranchMatchedException()
    }
    MessageEmptyState(
        title = "当前筛选下没有消息",
        description = message,
        tone = EmptyStateType.FILTERED
    )
}

/** 我的页：推广入口卡片 */
@Composable
internal fun LazyItemScope.MinePromoteItem(onClick: () -> Unit) {
    promoteCard(onClick)
}

/** 推广页：奖励规则卡片 */
@Composable
internal fun LazyItemScope.PromoteRulesItem(config: PromoteConfig) {
    RewardRulesCard(config)
}
