/*
 * Draws the label inside the follow button: a white icon and a short white text, both switching
 * together on isFollowed.
 */
package app.player

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 追剧按钮内容 - 图标 + 文字
 */
internal class FollowButtonContent(
    private val isFollowed: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The 14dp horizontal and 7dp vertical padding sits inside the row, so the row's size is
        // its content plus this padding.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 7.dp)
        ) {
            // Shows a check icon when followed and a plus icon otherwise. With a null
            // contentDescription, accessibility services announce only the text.
            Icon(
                imageVector = if (isFollowed) Icons.Default.Check else Icons.Default.Add,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = Color.White
            )
            // A fixed 4dp gap separates the icon from the text.
            Spacer(modifier = Modifier.width(4.dp))
            // The text reads 已追 when followed and 追剧 otherwise. Its color and the icon tint stay
            // white whatever the value of isFollowed.
            Text(
                text = if (isFollowed) "已追" else "追剧",
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}
