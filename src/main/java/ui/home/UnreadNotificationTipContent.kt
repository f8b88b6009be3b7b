/*
 * Lays out a one-row tip for unread replies: a red dot, two stacked single-line texts and a text
 * button that calls onClick. The row spans the full width with 14 dp horizontal and 12 dp vertical
 * padding, centers its children vertically and leaves 10 dp between them.
 */
package ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class UnreadNotificationTipContent(private val onClick: () -> Unit) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // The 10 dp box is clipped to a circle before the red fill, so the background is drawn
            // round.
            Box(
                modifier = Modifier
                    .size(10.dp)
                    .clip(CircleShape)
                    .background(Color.Red),
            )
            // Weight 1 gives the column only the width left after the dot and button are measured,
            // so long text is cut with an ellipsis instead of pushing the button out of the row.
            Column(
                modifier = Modifier.weight(1f),
            ) {
                // Title in bold 14 sp on onSurface; the line below uses 12 sp on onSurfaceVariant.
                Text(
                    text = "\u4f60\u6709\u65b0\u7684\u56de\u590d",
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Text(
                    text = "\u70b9\u51fb\u94c3\u94db\u67e5\u770b\u6700\u65b0\u6d88\u606f",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 12.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // The button label comes from AboutScreenLambdas.content; only the click action is set
            // here.
            TextButton(onClick = onClick, content = AboutScreenLambdas.content)
        }
    }
}
