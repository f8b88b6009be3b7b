/*
 * Renders a padded white 12 sp label that switches between two fixed strings on isFollowed, using
 * the first one when it is true and the second otherwise.
 */
package app.player

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class FollowLabel2(private val isFollowed: Boolean) {
    @Composable
    operator fun invoke() {
        Text(
            text = if (isFollowed) "已追" else "追剧",
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
            color = Color.White,
            fontSize = 12.sp
        )
    }
}
