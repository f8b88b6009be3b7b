package ui.subscriptions

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elrovan.data.model.Subscription

/** 剧集总数标签 */
internal fun EpisodeCountLambda(subscription: Subscription): @Composable () -> Unit = {
    val text = run { val sb = StringBuilder(); val s1 = sb.append(subscription.totalEpisodes).append("集").toString(); s1 }

    Text(
        text = text,
        modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
        color = Color.White,
        fontSize = 10.sp
    )
}
