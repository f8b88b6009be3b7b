/*
 * Shows one Material 3 action-bar element, picked by the integer kind, and wires the given onClick
 * into it. Most kinds place a content lambda held by another object inside an IconButton or
 * TextButton. Kinds 2 and 13 build a whole TopAppBar instead, and its navigation icon calls this
 * function again with kind 1 or 12, so that nested button reuses the same onClick. Any kind
 * outside 0 to 15 falls through to the share text button.
 */
package app.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import app.feedback.FeedbackHistoryIcons
import app.feedback.FeedbackIcons
import app.history.HistoryComposables
import app.history.HistoryScreenComposables
import app.message.ui.MessageCenterActions
import app.player.ButtonTextComposables
import app.reader.ReaderComposables
import app.ui.find.FindContentActions
import promote.ShareDialogButtons

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ActionBarContent(onClick: () -> Unit, kind: Int) {
    // Each branch emits one composable, so the kind numbers work as fixed codes and renumbering a
    // branch changes what a caller with that number shows.
    when (kind) {
        0 -> IconButton(onClick = onClick, content = { BackIconLambda() })
        // The stored lambda is cast to the no-receiver slot type that IconButton expects.
        1 -> IconButton(onClick = onClick, content = ReaderComposables.progressLambda as @Composable () -> Unit)
        // Only the navigation icon, built by the kind 1 branch, receives onClick; the title gets
        // no click handler.
        2 -> TopAppBar(
            title = ReaderComposables.overlayLambda as @Composable () -> Unit,
            navigationIcon = { ActionBarContent(onClick, 1) },
            colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.background)
        )
        3 -> IconButton(onClick = onClick, content = FeedbackHistoryIcons.icon)
        4 -> IconButton(onClick = onClick, content = FeedbackIcons.icon)
        5 -> TextButton(onClick = onClick, content = FindContentActions.confirmButtonText)
        6 -> TextButton(onClick = onClick, content = FindContentActions.cancelButtonText)
        7 -> IconButton(onClick = onClick, content = FindContentActions.backIcon)
        8 -> TextButton(onClick = onClick, content = HistoryComposables.offlineNoticeLambda as @Composable RowScope.() -> Unit)
        9 -> TextButton(onClick = onClick, content = HistoryComposables.toolbarLambda as @Composable RowScope.() -> Unit)
        10 -> TextButton(onClick = onClick, content = HistoryScreenComposables.toolbarLambda as @Composable RowScope.() -> Unit)
        11 -> TextButton(onClick = onClick, content = HistoryScreenComposables.loadingLambda as @Composable RowScope.() -> Unit)
        12 -> IconButton(onClick = onClick, content = MessageCenterActions.backIcon)
        13 -> {
            // The colours are read once so that the same background and onBackground pair feeds
            // the container, the navigation icon and the title.
            val bgColor = MaterialTheme.colorScheme.background
            val contentColor = MaterialTheme.colorScheme.onBackground
            // Unlike kind 2, this bar also sets the navigation icon and title colours, and its
            // navigation icon is the kind 12 button.
            TopAppBar(
                title = MessageCenterActions.title,
                navigationIcon = { ActionBarContent(onClick, 12) },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = bgColor,
                    navigationIconContentColor = contentColor,
                    titleContentColor = contentColor
                )
            )
        }
        14 -> TextButton(onClick = onClick, content = MessageCenterActions.confirmLambda)
        // The TextButton's RowScope receiver is passed on explicitly to ExitButtonText.
        15 -> TextButton(onClick = onClick, content = { ButtonTextComposables.ExitButtonText(this) })
        else -> TextButton(onClick = onClick, content = ShareDialogButtons.shareLambda)
    }
}
