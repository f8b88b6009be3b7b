/*
 * Renders the reward-rules section from a PromoteConfig: a heading, one row for the per-invite
 * reward, then one RuleItem row per configured rule in list order.
 */
package promote

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elrovan.data.model.PromoteConfig

@Composable
internal fun RewardRulesCard(config: PromoteConfig) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Text(text = "奖励规则", color = MaterialTheme.colorScheme.onBackground, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        Spacer(modifier = Modifier.height(12.dp))
        // This first row is shown even when config.rules is empty.
        RuleItem(title = "每邀请1位好友", desc = "+${config.firstRewardDays}天阅读页免激励")
        config.rules.forEach { rule ->
            val desc = if (rule.extraDays == 0) "长期阅读页免激励" else "额外+${rule.extraDays}天阅读页免激励"
            RuleItem(title = "累计邀请${rule.people}人", desc = desc)
        }
    }
}
