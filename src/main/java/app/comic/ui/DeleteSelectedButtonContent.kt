/*
 * Supplies the delete button label: a red delete icon, a 6 dp gap and text showing the selection
 * size. The icon and the text use the same red.
 */
package app.comic.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** 删除按钮（带数量） */
@Composable
internal fun DeleteSelectedButtonContent( // 删除按钮（带数量）
    count: Set<*>, // 所选书架条目集合
) {
            Icon(Icons.Default.Delete, null, modifier = Modifier.size(20.dp), tint = Color(0xFFFF4757))
            Spacer(Modifier.width(6.dp))
            // The number is the set's size, so three selected items read 删除(3) and an empty
            // selection reads 删除(0).
            Text("删除(${count.size})", color = Color(0xFFFF4757), fontSize = 14.sp)
}
