/*
 * Builds the Compose UI for a content request screen. FindContentScreen collects the view model's
 * uiState and UiStateHolder's shared flow, reads video and comic visibility from LocalTabState,
 * picks a top bar title and hands all of it to a body composable inside a Scaffold. The remaining
 * composables draw pieces: a status pill, a record card, history and thread cards, a tab chip, a
 * confirm dialog and a success overlay. State flows down as FindContentState values, and user
 * actions flow back up through callback lambdas. formatDateTime is the one plain helper, trimming
 * timestamp strings for display.
 */
package app.ui.find

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

import app.account.UiStateHolder
import app.theme.primaryGradientStart
import app.theme.accentGreen as tertiaryColor
import app.ui.main.LocalTabState
import app.ui.compose.ActionBarContent

import com.elrovan.data.model.FindCartoonRecord
import com.elrovan.ui.screens.find.FindContentViewModel

@Composable
fun FindRequestStatusBadge(kind: Int) {
    // Only kind 1 gets the tertiary colour; every other value, including 0 and negatives, falls to
    // the primary gradient colour. The background is the same colour at 12% alpha, so the pill is
    // a faint tint of its own text colour.
    val (label, textColor, bgColor) = if (kind == 1) {
        Triple("已处理", tertiaryColor, tertiaryColor.copy(alpha = 0.12f))
    } else {
        Triple("待处理", primaryGradientStart, primaryGradientStart.copy(alpha = 0.12f))
    }
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(999.dp))
            .background(bgColor)
            .padding(horizontal = 10.dp, vertical = 4.dp)
    ) {
        Text(label, fontSize = 11.sp, color = textColor, fontWeight = FontWeight.SemiBold)
    }
}

@Composable
fun FindRequestThreadSection(
    state: FindContentState,
    onRetry: () -> Unit,
    onReplyChange: (String) -> Unit,
    onSubmit: () -> Unit,
    loading: Boolean = true,
    showRetry: Boolean = false,
) {
    // Passes the defaults loading = true and showRetry = false unless the caller overrides them.
    // The content call takes showRetry before loading, which is a different order from this
    // function's own parameters.
    Card(
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) { FindRequestThreadSectionContent(state, onReplyChange, onSubmit, showRetry, loading, onRetry) }
}

@Composable
fun SuccessOverlay() {
    // Starts false so the first frame targets 0.3. The LaunchedEffect then flips it once after the
    // first composition, and the checkmark scales from 0.3 up to 1 over 400 ms.
    var trigger by remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { trigger = true }
    val scale = animateFloatAsState(
        targetValue = if (trigger) 1f else 0.3f,
        animationSpec = tween(400),
        label = "checkmark_scale"
    )
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.55f))
            .clickable(
                indication = null,
                interactionSource = remember { MutableInteractionSource() }) {},
        contentAlignment = Alignment.Center
    ) {
        Card(
            shape = RoundedCornerShape(20.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
            elevation = CardDefaults.cardElevation(defaultElevation = 8.dp)
        ) { SuccessOverlayContent(scale) }
    }
}

@Composable
fun ConfirmFindContentDialog(
    queryTitle: String,
    queryDetail: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { ConfirmFindContentTitle(queryTitle) },
        text = { ConfirmDialogBody(queryTitle, queryDetail) },
        confirmButton = { ActionBarContent(onConfirm, 5) },
        dismissButton = { ActionBarContent(onDismiss, 6) },
    )
}

@Composable
fun TabChip(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(24.dp),
        color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surface,
        shadowElevation = if (selected) 2.dp else 0.dp,
        border = if (!selected) BorderStroke(
            1.dp,
            MaterialTheme.colorScheme.outline.copy(alpha = 0.6f)
        ) else null
    ) { TabChipContent(label, selected) }
}

@Composable
fun FindContentScreen(
    model: FindContentViewModel = hiltViewModel(),
    onBack: () -> Unit,
    kind: Int = 0,
    keyword: String = "",
    contentId: Long = 0L,
) {
    val state = model.uiState.collectAsState()
    val sharedState = UiStateHolder.sharedFlow.collectAsState()
    // Any contentId of 1 or more puts the screen in session mode. The default 0L and any negative
    // value do not.
    val hasId = contentId > 0
    val context = LocalTabState.current
    val videoVisible = context.value.videoEnabled
    val comicVisible = context.value.comicEnabled
    // This is true only when both tabs are visible. When both are hidden, enabled is false but
    // neither single-tab branch below matches, so the combined title is used.
    val enabled = videoVisible && comicVisible
    GdtAdListenerAdapter(model, kind, keyword, contentId)
    BannerListener(videoVisible, comicVisible, model)
    // Branches are checked in order, so session mode wins over visibility. For example, contentId
    // = 5 with kind = 1 takes the first branch, and contentId = 5 with kind = 0 takes the second.
    // With contentId = 0, only videoVisible gives the third branch.
    val typeLabel = when {
        hasId && kind == 1 -> "找漫剧会话"
        hasId -> "找漫画会话"
        !enabled && videoVisible -> "找漫剧"
        !enabled && comicVisible -> "找漫画"
        else -> "找漫画/找漫剧"
    }
    // This reads the kind held in the view model's state, not the kind parameter, so it follows
    // later changes made in the view model.
    val label = if (state.value.kind == 0) "漫画" else "漫剧"
    // Both are remembered so the dialog flag and the chosen title survive recomposition while the
    // body updates them.
    val showDialog = remember { mutableStateOf(false) }
    val title = remember { mutableStateOf<String?>(null) }
    // Re-run when the selected kind or the session mode changes
    GdtSplashHelper(state.value.kind, hasId, model)
    DelayedStateUpdater(model, state)
    Scaffold(
        topBar = { TopBarLambda(typeLabel, onBack, 1) },
        containerColor = MaterialTheme.colorScheme.background
    ) { padding ->
        FindContentBodyLambda(
            label,
            title,
            model,
            hasId,
            enabled,
            hasId,
            padding,
            sharedState,
            state,
            showDialog
        )
    }
}

@Composable
fun FindRequestHistorySection(
    state: FindContentState,
    keyword: String,
    threadFirst: Boolean,
    onPrimaryClick: (FindCartoonRecord) -> Unit,
    onSecondaryClick: (FindCartoonRecord) -> Unit,
    onRetry: () -> Unit,
    onReplyChange: (String) -> Unit,
    onSubmit: () -> Unit,
) {
    // The thread card appears only when there is something to show: a loaded thread, a load in
    // progress or an error. Exactly one of the two calls below can run, so threadFirst only
    // decides whether it sits above or below the history card.
    val hasDetail = state.thread != null || state.loading || state.error != null
    if (threadFirst && hasDetail) { FindRequestThreadSection(state, onRetry, onReplyChange, onSubmit) }
    Card(
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) { RequestHistoryContent(keyword, state, onPrimaryClick, onSecondaryClick) }
    if (!threadFirst && hasDetail) { FindRequestThreadSection(state, onRetry, onReplyChange, onSubmit) }
}

fun formatDateTime(dateTime: String?): String {
    // Null, empty or whitespace-only input all show a single dash.
    if (dateTime.isNullOrBlank()) return "-"
    // Every "T" and "Z" is replaced, not just the ISO separator and suffix. For example,
    // "yyyy-MM-ddTHH:mm:ssZ" (20 chars) becomes "yyyy-MM-dd HH:mm:ss", and the cut below keeps the
    // first 16 chars, "yyyy-MM-dd HH:mm". Strings shorter than 16 chars are returned whole.
    val cleaned = dateTime.replace("T", " ").replace("Z", "")
    return cleaned.substring(0, minOf(cleaned.length, 16))
}

@Composable
fun FindRequestRecordCard(
    record: FindCartoonRecord,
    highlighted: Boolean,
    locked: Boolean,
    onLongClick: () -> Unit,
    onClick: () -> Unit,
) {
    // A highlighted record gets the primary gradient colour at 8% alpha; any other record blends
    // into the screen background.
    val bgColor = if (highlighted) primaryGradientStart.copy(alpha = 0.08f) else MaterialTheme.colorScheme.background
    Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(14.dp), colors = CardDefaults.cardColors(containerColor = bgColor)) { FindRequestRecordCardContent(locked, onLongClick, onClick, record) }
}
