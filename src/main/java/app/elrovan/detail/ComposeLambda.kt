package app.elrovan.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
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
