/*
 * Shows a subscription's total episode count as a small white badge label, e.g. totalEpisodes 24
 * renders as 24集 at 10 sp with 6 by 2 dp padding.
 */
package app.ui.following

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elrovan.data.model.Subscription

@Composable internal fun EpisodeCountBadge(subscription: Subscription) = Text(text = "${subscription.totalEpisodes}集", modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp), color = Color.White, fontSize = 10.sp)
