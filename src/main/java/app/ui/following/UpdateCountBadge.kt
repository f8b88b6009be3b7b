/*
 * Shows a subscription's new-update count as a bold white badge label prefixed with a plus sign,
 * e.g. updateCount 5 renders +5 at 10 sp inside 6 by 2 dp padding.
 */
package app.ui.following

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elrovan.data.model.Subscription

@Composable internal fun UpdateCountBadge(subscription: Subscription) = Text(text = "+${subscription.updateCount}", modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp), color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.Bold)
