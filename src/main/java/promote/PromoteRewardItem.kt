/*
 * Shows the promotion header as three stacked texts: a title, a reward description and a fixed
 * note that limits the exemption to the reading page's continue-reading reward video. The title
 * and description come from promoteConfig when it is present. When the config is null, built-in
 * default wording is used.
 */
package promote

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun LazyItemScope.PromoteRewardItem(promoteConfigState: State<PromoteUiState>) {
val promoteUiState = promoteConfigState.run { value }
val config = promoteUiState.run { promoteConfig }
// A non-null config with a null promotionTitle also falls back to the default title.
val title =
    config?.promotionTitle ?: "邀请好友，解锁阅读页免激励"
val onBackground = MaterialTheme.colorScheme.onBackground
Text(
    text = title,
    color = onBackground,
    fontSize = 22.sp,
    fontWeight = FontWeight.Bold,
    modifier = Modifier.padding(top = 16.dp)
)
// With a config, the reward days come from firstRewardDays, so 3 yields a line saying 3 days
// ad-free per invited friend. Without a config, the generic wording below is shown.
val desc =
    config?.let { "每邀请1位好友，奖励${it.firstRewardDays}天免广告" }
        ?: "每邀请1位好友，奖励阅读页激励视频免看时长"
val onSurfaceVariant = MaterialTheme.colorScheme.onSurfaceVariant
Text(
    text = desc,
    color = onSurfaceVariant,
    fontSize = 14.sp,
    modifier = Modifier.padding(top = 4.dp)
)
// This reads the same onSurfaceVariant colour again for the note text.
val onSurfaceVariant1 = MaterialTheme.colorScheme.run { onSurfaceVariant }
Text(
    text = "说明：仅免漫画阅读页继续阅读时的激励视频，不包含开屏、Banner、信息流、插屏等其他广告。",
    color = onSurfaceVariant1,
    fontSize = 12.sp,
    modifier = Modifier.padding(top = 8.dp)
)
}
