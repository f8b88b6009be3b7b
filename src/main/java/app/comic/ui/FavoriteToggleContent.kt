/*
 * Draws the favorite toggle label inside a row: a heart icon and text that both follow the
 * isFavorited flag of the observed UI state. Reading the state's value during composition makes
 * the label recompose when that state changes.
 */
package app.comic.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** 书架开关按钮内容：图标 + 文字（实时读取收藏状态） */
@Composable
internal fun RowScope.FavoriteToggleContent(favoriteState: State<ComicDetailUiState>) { // 收藏状态可观察引用，compose 自动跟踪变化
    // The value is read once, so the icon, tint and text all come from the same state in one
    // composition.
    val favState = favoriteState.value
    // Favorited shows a filled red heart; otherwise it shows an outlined heart in the theme's
    // onSurfaceVariant color.
    Icon(
        if (favState.isFavorited) Icons.Filled.Favorite else Icons.Outlined.FavoriteBorder,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
        tint = if (favState.isFavorited) Color.Red else MaterialTheme.colorScheme.onSurfaceVariant
    )
    Spacer(Modifier.width(4.dp))
    // The same flag switches the text between 已在书架 and 加入书架.
    Text(
        if (favState.isFavorited) "已在书架" else "加入书架",
        fontSize = 13.sp
    )
}
