/*
 * Chooses which single text button, if any, to place in a top bar row. In edit mode with a
 * non-empty selection, it shows a button that selects all or clears comicViewModel's selection,
 * labelled by EditDoneButtonText. Outside edit mode, with at least one subscription, it shows a
 * 编辑/完成 button that calls subscriptionsViewModel.setEditing. In every other case nothing is drawn.
 */
package app.ui.following

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.elrovan.ui.screens.comic.ComicViewModel
import com.elrovan.ui.screens.subscriptions.SubscriptionsViewModel
import ui.subscriptions.SubscriptionsUiState as SubscriptionsState

/**
 * 顶部栏右侧文字按钮（编辑/完成）
 */
@Composable
fun RowScope.TopBarActionsContent(
    inEditMode: Boolean,
    selectedItems: State<List<String>>,
    comicViewModel: ComicViewModel,
    selectionState: State<Boolean>,
    subscriptionsState: State<SubscriptionsState>,
    subscriptionsViewModel: SubscriptionsViewModel,
    editDone: Boolean
) {
    // selectedItems is read during composition, so this branch recomposes when that State changes.
    // In edit mode with nothing selected, both conditions fail and no button appears.
    if (inEditMode && selectedItems.value.isNotEmpty()) {
        // 编辑模式下：条目全选切换
        TextButton(
            onClick = {
                // 全选核心：当前没选中任何条目 → 点击全选
                if (selectedItems.value.isEmpty()) {
                    // This check runs when the button is clicked, reading the State's current
                    // value rather than the one seen at composition.
                    comicViewModel.selectAllSubscriptions()
                } else {
                    // 已有选中项 → 清空选择
                    comicViewModel.selectedIds.value = emptySet()
                }
            }
        ) {
            // 核心：动态文字显示 + 全选/取消全选状态切换
            EditDoneButtonText(selectionState)
        }
    } else if (!inEditMode && subscriptionsState.value.subscriptions.isNotEmpty()) {
        // editDone sets the direction: true sends setEditing(false) and false sends
        // setEditing(true), so each click inverts what editDone reports.
        TextButton(
            onClick = {
                if (editDone) {
                    // 点击"完成" → 退出多选模式
                    subscriptionsViewModel.setEditing(false)
                } else {
                    // 点击"编辑" → 进入多选模式
                    subscriptionsViewModel.setEditing(true)
                }
            }
        ) {
            // The label follows the same editDone flag, showing 完成 when it is true and 编辑 when it
            // is false.
            Text(
                text = if (editDone) "完成" else "编辑",
                color = MaterialTheme.colorScheme.primary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}
