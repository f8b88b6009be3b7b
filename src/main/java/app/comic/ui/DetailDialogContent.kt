/*
 * Provides two small composables. One is the message text of a jump-to-chapter prompt built from
 * detail state. The other is a text button whose handler is remembered once and which is disabled
 * while uiState reports loading.
 */
package app.comic.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.elrovan.data.model.ComicChapter
import app.mine.screen.MineUiState
import app.mine.screen.OutlinedButtonContent
import app.mine.screen.StateUpdateLambda

@Composable
fun DetailDialogContent(uiState: State<ComicDetailUiState>, chapterState: MutableState<ComicChapter?>) {
    // Stays 1 when there is no comic or no lastRead entry.
    var chapterNum = 1
    uiState.value.comic?.lastRead?.let { chapterNum = it.chapterNum }
    // Without a title, wraps the chapter number in 第…话, and the text reads null when no chapter is
    // selected.
    val title = chapterState.value?.title
        ?: ("第" + (chapterState.value?.chapterNum?.toString() ?: "null") + "话")
    Text(
        text = "您目前阅读到第" + chapterNum + "话，要跳转到「" + title + "」吗？",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}

@Composable
fun MineTextButton(uiState: State<MineUiState>, state: MutableState<Any?>) {
    TextButton(
        onClick = remember { StateUpdateLambda(state, 0) },
        enabled = !uiState.value.isLoading,
        content = { OutlinedButtonContent() },
    )
}
