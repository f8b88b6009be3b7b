/*
 * Supplies the row content for a share-with-friends button: a white 18 dp share icon, a 6 dp gap,
 * then a white 14 sp label. As a RowScope lambda it fills a button's content slot and is laid out
 * horizontally.
 */
package promote

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Being an object, it holds a single lambda that every caller reuses.
 */
object ShareFriendButtonContent {
    /** 分享按钮内容 */
    val shareButtonContent: (@Composable RowScope.() -> Unit) = {
        Icon(
            imageVector = Icons.Default.Share,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = Color.White,
        )
        Spacer(Modifier.width(6.dp))
        Text("分享好友", color = Color.White, fontSize = 14.sp)
    }
}
