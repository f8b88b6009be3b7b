/*
 * Builds two bottom bars for bookshelf management. Each is a full-width row of evenly spaced text
 * buttons, padded above the navigation bar. Both reuse DeleteSelectedButtonContent, which labels
 * the delete button with the size of the selection set. The first bar pairs delete with a cancel
 * label, and the second pairs select-all with delete.
 */
package app.comic.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.settings.CancelButtonText as CancelLabelContent
import androidx.compose.material3.Text

/** 删除/取消按钮栏 */
@Composable
private fun BookshelfActionBarContent( // 删除/取消按钮栏
    selectedCount: Set<*>, // 所选条目集合
    onDeleteClick: () -> Unit, // 删除按钮点击回调（外部删除）
    onCancelClick: () -> Unit, // 取消按钮点击回调（退出管理模式）
) {
    // navigationBarsPadding is applied before the fixed padding, so the 16/12 dp inset is added on
    // top of the system bar inset.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceEvenly
    ) {
            TextButton(onClick = onDeleteClick, content = { DeleteSelectedButtonContent(selectedCount) })
            // The aliased settings lambda is passed directly as the button content.
            TextButton(onClick = onCancelClick, content = CancelLabelContent) // 取消
    }
}

/** 书架编辑栏：全选 / 删除所选 */
@Composable
internal fun BookshelfEditBar(onSelectAll: () -> Unit, onDelete: () -> Unit, selectedIds: Set<String>) {
    Row(
        modifier = Modifier.fillMaxWidth().navigationBarsPadding().padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceEvenly
    ) {
        TextButton(onClick = onSelectAll) { Text("全选") }
        // The whole set is passed so the label can take its size. An empty set shows zero, and the
        // button stays enabled.
        TextButton(onClick = onDelete, content = { DeleteSelectedButtonContent(selectedIds) })
    }
}
