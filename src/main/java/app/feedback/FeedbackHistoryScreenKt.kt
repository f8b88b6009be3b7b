/*
 * Builds the feedback history screen with Compose Material3. FeedbackHistoryScreen collects the
 * view model's uiState, uses the session and thread id to decide what to load, and hands state, a
 * remembered selected record and callbacks to a Scaffold. Its top bar and body come from builder
 * objects that return composable lambdas. Record cards and the thread section wrap such builders
 * in styled Cards.
 */
package app.feedback

import app.ui.compose2.DialogContentLambda
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

import com.elrovan.data.model.FeedbackRecord
import com.elrovan.ui.screens.feedback.FeedbackHistoryViewModel

@Composable
internal fun FeedbackRecordCard(
  record: FeedbackRecord,
  isSelected: Boolean,
  isClosed: Boolean,
  onLongClick: () -> Unit,
  onClick: () -> Unit,
) {
  // A selected card gets the gradient start color at 8% alpha as a light tint. An unselected card
  // matches the screen background.
  val containerColor = if (isSelected) app.theme.primaryGradientStart.copy(alpha = 0.08f) else MaterialTheme.colorScheme.background

  Card(
    modifier = Modifier.fillMaxWidth(),
    shape = RoundedCornerShape(14.dp),
    colors = CardDefaults.cardColors(containerColor = containerColor),
    content = {
      FeedbackRecordCardContent(
        isClosed = isClosed,
        onClick = onClick,
        onLongClick = onLongClick,
        record = record,
      )(this)
    },
  )
}

@Composable
internal fun FeedbackStatusBadge(
  kind: Int,
) {
  // Only kind 1 gets the green accent and its label. Every other value, including 0 or unknown
  // codes, falls back to the pending label in the primary color. The badge background is the text
  // color at 12% alpha.
  val (text, contentColor, containerColor) = when (kind) {
    1 -> Triple("已处理", app.theme.accentGreen, app.theme.accentGreen.copy(alpha = 0.12f))
    else -> Triple("待处理", app.theme.primaryGradientStart, app.theme.primaryGradientStart.copy(alpha = 0.12f))
  }

  Box(
    modifier =
      Modifier
        .background(containerColor, RoundedCornerShape(999.dp))
        .padding(horizontal = 10.dp, vertical = 4.dp),
    content = {
      Text(
        text = text,
        color = contentColor,
        fontSize = 11.sp,
        fontWeight = FontWeight.SemiBold,
      )
    },
  )
}

/**
 * Builds a DialogContentLambda from the arguments and invokes it at once, so all of the top bar's
 * content comes from that object.
 */
@Composable
internal fun FeedbackHistoryTopBar(hasThread: Boolean, onBack: () -> Unit, viewModel: FeedbackHistoryViewModel) =
  DialogContentLambda(hasThread, onBack, viewModel)()

@Composable
fun FeedbackHistoryScreen(
  viewModel: FeedbackHistoryViewModel = hiltViewModel(),
  onBack: () -> Unit,
  threadId: Long = 0L,
  onLoginClick: () -> Unit = {},
) {
  val state = viewModel.uiState.collectAsState()
  val needsLogin = viewModel.sessionManager.isLoggedIn().not()
  val hasThread = threadId > 0L
  // True only when a thread id above 0 was given and the thread is loaded, is loading, or has
  // failed. With the default threadId of 0 it is always false.
  val showLoginPrompt = hasThread && (
    state.value.thread != null || state.value.isThreadLoading || state.value.threadError != null
  )
  // Remembered across recompositions so the chosen record survives redraws. Null means no record
  // is selected.
  val selectedRecord = remember { mutableStateOf<FeedbackRecord?>(null) }

  // Keyed on both values, so the loads run again when login status or thread id changes. Nothing
  // is fetched while logged out, and history loads before the thread.
  LaunchedEffect(needsLogin, threadId) {
    if (needsLogin) return@LaunchedEffect
    viewModel.loadHistory()
    if (hasThread) {
      viewModel.loadThread(threadId)
    }
  }

  Scaffold(
    topBar = {
      FeedbackHistoryTopBar(
        hasThread = hasThread,
        onBack = onBack,
        viewModel = viewModel,
      )
    },
    containerColor = MaterialTheme.colorScheme.background,
    content = { paddingValues ->
      FeedbackHistoryContent(needsLogin, onLoginClick, selectedRecord, viewModel, showLoginPrompt, state.value.selectedId != null, state)(paddingValues)
    },
  )
}

@Composable
fun FeedbackThreadSection(
  state: FeedbackHistoryUiState,
  onBack: () -> Unit,
  onUpdateDraft: (String) -> Unit,
  onSend: () -> Unit,
  showHeader: Boolean = true,
  showComposer: Boolean = false,
) {
  Card(
    shape = RoundedCornerShape(16.dp),
    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
    elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    content = {
      with(FeedbackThreadCardContent(state, onUpdateDraft, onSend, showComposer, showHeader, onBack)) { invoke() }
    },
  )
}

/**
 * Null or blank input gives "-". Otherwise each T becomes a space, each Z is removed and the
 * result is cut to its first 16 characters.
 */
fun formatTimestamp(
  timestamp: String?,
): String =
  when {
    timestamp.isNullOrBlank() -> "-"
    else -> timestamp.replace("T", " ").replace("Z", "").take(16)
  }
