/*
 * Builds the message center screen and the cards, chips, pills and dialogs it is made of.
 * MessageCenterScreen collects the view model's state, filters the message list locally by the
 * selected filter, counts unread and linkable messages, and passes all of this to the scaffold
 * content. Whether the detail, delete-confirm and delete-error dialogs show depends on two local
 * state holders and on the view model's deleteError. hasLinkTarget sets both the ACTIONABLE filter
 * and whether a card can navigate, and colorsForType chooses each card's accent colors from the
 * message type.
 */
package app.message.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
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
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.theme.outlineColor
import app.theme.primaryGradientStart
import app.theme.secondaryGradientStart
import app.theme.accentAmber as surfaceTint
import app.theme.accentGreen as tertiaryColor
import app.ui.compose.ActionBarContent
import app.ui.compose.ErrorMessageContent
import app.ui.compose2.DialogButtonContent
import com.elrovan.data.model.NotifyMessage
import com.elrovan.ui.navigation.NavComposeLambda
import com.elrovan.ui.screens.message.MessageCenterViewModel

// Message types 4, 6 and 7 carry a reference id that can be opened.
internal fun hasLinkTarget(message: NotifyMessage): Boolean {
    // Both conditions must hold, so a type 4 message with refId 0 is not linkable, and neither is
    // a type 5 message with refId 9.
    return message.refId > 0 && message.type in listOf(4, 6, 7)
}

/**
 * Null or blank input gives "-". Any other input has every "T" replaced by a space and every "Z"
 * removed, then is trimmed, so "12T08:00Z" becomes "12 08:00".
 */
internal fun formatTime(raw: String?): String {
    if (raw.isNullOrBlank()) return "-"
    return raw.replace("T", " ").replace("Z", "").trim()
}

@Composable
internal fun NotifyPill(
    text: String,
    textColor: Color,
    containerColor: Color
) {
    // A corner radius larger than half the pill's height is clamped, so 999.dp gives fully rounded
    // ends at any size.
    Surface(
        shape = RoundedCornerShape(999.dp),
        color = containerColor
    ) {
        // NotifyPillContent returns a composable function, which is invoked here inside the
        // Surface's content.
        NotifyPillContent(text, textColor)()
    }
}

@Composable
internal fun MessageFilterChip(
    label: String,
    count: Int,
    selected: Boolean,
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(999.dp)
    // A selected chip uses primaryContainer with a primary border at 0.2 alpha; an unselected chip
    // uses surface with an outline border at 0.16 alpha.
    val background = if (selected) {
        MaterialTheme.colorScheme.primaryContainer
    } else {
        MaterialTheme.colorScheme.surface
    }
    val borderColor = if (selected) {
        MaterialTheme.colorScheme.primary.copy(alpha = 0.2f)
    } else {
        MaterialTheme.colorScheme.outline.copy(alpha = 0.16f)
    }

    // The clickable modifier covers the whole surface, so a tap anywhere on the chip calls
    // onClick.
    Surface(
        modifier = Modifier.clickable(onClick = onClick),
        shape = shape,
        color = background,
        border = BorderStroke(1.dp, borderColor)
    ) {
        MessageFilterChipContent(
            label = label,
            selected = selected,
            count = count
        )
    }
}

@Composable
internal fun MessageStatCard(
    label: String,
    value: String,
    highlighted: Boolean = false
) {
    val shape = RoundedCornerShape(16.dp)
    // Highlighted cards are tinted with primaryGradientStart (0.10 fill, 0.20 border) instead of
    // the neutral surfaceVariant and outline.
    val background = if (highlighted) {
        primaryGradientStart.copy(alpha = 0.10f)
    } else {
        MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.72f)
    }
    val borderColor = if (highlighted) {
        primaryGradientStart.copy(alpha = 0.20f)
    } else {
        MaterialTheme.colorScheme.outline.copy(alpha = 0.14f)
    }

    Surface(
        shape = shape,
        color = background,
        border = BorderStroke(1.dp, borderColor)
    ) {
        MessageStatCardContent(label, value, highlighted)()
    }
}

@Composable
internal fun MessageHeroCard(
    totalCount: Int,
    unreadCount: Int,
    actionCount: Int,
    onMarkAllRead: () -> Unit,
    showMarkAll: Boolean
) {
    Card(
        shape = RoundedCornerShape(22.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        border = BorderStroke(1.dp, primaryGradientStart.copy(alpha = 0.12f))
    ) {
        // The counts and the mark-all callback pass through unchanged; the card only supplies
        // shape, color and border.
        HeroCardContent(
            showMarkAll = showMarkAll,
            onMarkAllRead = onMarkAllRead,
            totalCount = totalCount,
            unreadCount = unreadCount,
            actionCount = actionCount
        )
    }
}

@Composable
internal fun MessageFilterSection(
    selectedFilter: FilterType,
    totalCount: Int,
    unreadCount: Int,
    actionCount: Int,
    onFilterChange: (FilterType) -> Unit
) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(
            text = "筛选消息",
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold
        )
        // The row's items come from MessageFilterRowContent, which receives the counts, the
        // current filter and the change callback.
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            content = MessageFilterRowContent(totalCount, selectedFilter, onFilterChange, unreadCount, actionCount)
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun NotifyCard(
    message: NotifyMessage,
    busy: Boolean,
    onClick: () -> Unit,
    onLongPress: () -> Unit
) {
    // Uses the same rule as the ACTIONABLE filter, so every card shown under that filter has
    // canNavigate true.
    val canNavigate = hasLinkTarget(message)
    val colors = colorsForType(message.type)
    // Unread messages get a border in their type's accent at 0.25 alpha; read ones fall back to a
    // faint neutral outline.
    val borderColor = if (message.isRead) {
        MaterialTheme.colorScheme.outline.copy(alpha = 0.14f)
    } else {
        colors.accent.copy(alpha = 0.25f)
    }

    // enabled = !busy turns off both tap and long press while busy. The same onClick is also
    // handed to the content.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .combinedClickable(
                enabled = !busy,
                onClick = onClick,
                onLongClick = onLongPress
            ),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        border = BorderStroke(1.dp, borderColor)
    ) {
        NotifyCardContent(message, colors, canNavigate, busy, onClick)
    }
}

@Composable
internal fun LoadMoreCard(
    loading: Boolean,
    onLoadMore: () -> Unit
) {
    Card(
        shape = RoundedCornerShape(18.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline.copy(alpha = 0.12f))
    ) {
        LoadMoreCardContent(loading, onLoadMore)
    }
}

@Composable
internal fun MessageEmptyState(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    tone: ButtonVariant = ButtonVariant.FILTERED
) {
    // The PRIMARY tone gets a stronger border and gradient and 20.dp side padding. The default
    // FILTERED tone, and any other tone, gets the lighter values and no padding.
    val borderColor = if (tone == ButtonVariant.PRIMARY) {
        primaryGradientStart.copy(alpha = 0.18f)
    } else {
        MaterialTheme.colorScheme.outline.copy(alpha = 0.12f)
    }
    val gradient = Brush.linearGradient(
        listOf(
            primaryGradientStart.copy(alpha = if (tone == ButtonVariant.PRIMARY) 0.18f else 0.10f),
            secondaryGradientStart.copy(alpha = if (tone == ButtonVariant.PRIMARY) 0.10f else 0.06f),
            MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.72f)
        )
    )

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // fillMaxWidth followed by widthIn(max = 460.dp) fills narrow screens but caps the card at
        // 460.dp on wide ones.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .widthIn(max = 460.dp)
                .padding(horizontal = if (tone == ButtonVariant.PRIMARY) 20.dp else 0.dp),
            shape = RoundedCornerShape(20.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
            border = BorderStroke(1.dp, borderColor)
        ) {
            // EmptyStateCard returns a function that takes the card's column scope, so it is
            // called with this.
            EmptyStateCard(gradient, tone, title, description)(this)
        }
    }
}

/**
 * background returns accentSoft, while textColor and contentColor both return accent.
 */
internal data class NotifyColors(
    val accent: Color,
    val accentSoft: Color
) {
    val background get() = accentSoft
    val textColor get() = accent
    val contentColor get() = accent
}

/**
 * Types 2, 3, 4, 6 and 7 map to theme colors with a soft tint at 0.14 alpha, except type 3 at
 * 0.16. Every other type, such as 1 or 5, gets the fixed fallback color.
 */
internal fun colorsForType(type: Int): NotifyColors {
    return when (type) {
        2 -> NotifyColors(tertiaryColor, tertiaryColor.copy(alpha = 0.14f))
        3 -> NotifyColors(surfaceTint, surfaceTint.copy(alpha = 0.16f))
        4 -> NotifyColors(primaryGradientStart, primaryGradientStart.copy(alpha = 0.14f))
        6 -> NotifyColors(outlineColor, outlineColor.copy(alpha = 0.14f))
        7 -> NotifyColors(secondaryGradientStart, secondaryGradientStart.copy(alpha = 0.14f))
        else -> NotifyColors(Color(0xFF8FA3FF), Color(0xFF8FA3FF).copy(alpha = 0.14f))
    }
}

@Composable
internal fun NotifyDetailDialog(
    message: NotifyMessage,
    onDismiss: () -> Unit
) {
    // onDismiss serves both as the outside-tap dismissal and as the confirm button's action, so
    // either one closes the dialog.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { NotifyDetailContent(message = message) },
        text = { NavComposeLambda(notify = message, variant = 2) },
        confirmButton = { ActionBarContent(onDismiss, 14) }
    )
}

@Composable
fun MessageCenterScreen(
    viewModel: MessageCenterViewModel = hiltViewModel(),
    onBack: () -> Unit,
    onMessageClick: (Long) -> Unit = {},
    onSecondaryClick: (Long) -> Unit = {},
    onTertiaryClick: (Long) -> Unit = {}
) {
    // collectAsState recomposes the screen on each new state, which re-runs the filtering and
    // counting below.
    val uiState = viewModel.uiState.collectAsState()
    // The filter is saved by its enum name so rememberSaveable can keep it across recreation. It
    // is turned back into a FilterType with valueOf below, which throws for a name that is not a
    // FilterType constant.
    val selectedFilterState = rememberSaveable { mutableStateOf(FilterType.ALL.name) }
    val selectedFilter by selectedFilterState
    // These two holders use plain remember, so an open detail or delete dialog is not restored
    // after recreation.
    val pendingDeleteState = remember { mutableStateOf<NotifyMessage?>(null) }
    val detailState = remember { mutableStateOf<Any?>(null) }
    var pendingDeleteMessage by pendingDeleteState
    var detailMessage by detailState

    val filter = FilterType.valueOf(selectedFilter)
    // Example: an unread type 4 message with refId 9 and a read type 2 message give 2 items under
    // ALL, 1 under UNREAD and 1 under ACTIONABLE.
    val filteredMessages = uiState.value.messages.filter { message ->
        when (filter) {
            FilterType.ALL -> true
            FilterType.UNREAD -> !message.isRead
            FilterType.ACTIONABLE -> hasLinkTarget(message)
        }
    }
    // Both counts are taken over the full list, not the filtered one, so they stay the same when
    // the filter changes.
    val unreadCount = uiState.value.messages.count { !it.isRead }
    val actionableCount = uiState.value.messages.count { hasLinkTarget(it) }

    // Keyed on Unit, the load runs once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadMessages()
    }

    // The list content receives detailState directly, so it can open the detail dialog by writing
    // a message into it.
    val listContent = MessageListLambda(viewModel, onMessageClick, onSecondaryClick, onTertiaryClick, detailState)
    // detailState is typed Any?, so whatever is stored there must be a NotifyMessage for the cast
    // below to succeed.
    if (detailMessage != null) {
        NotifyDetailDialog(
            message = detailMessage as NotifyMessage,
            onDismiss = { detailMessage = null }
        )
    }
    // The delete dialog shows while a message is pending. Dismissing it or pressing cancel clears
    // the pending message, and the confirm button gets both state holders.
    pendingDeleteMessage?.let { message ->
        AlertDialog(
            onDismissRequest = { pendingDeleteMessage = null },
            confirmButton = { ActionTextButton(message, viewModel, pendingDeleteState, detailState) },
            dismissButton = { DialogButtonContent(onDismiss = { pendingDeleteMessage = null }, variant = 10) },
            title = MessageCenterActions.deleteTitle,
            text = MessageCenterActions.deleteText
        )
    }
    // The error dialog shows as long as the view model's state holds a deleteError. Its dismissal
    // is the callback that ConsumeDeleteErrorReference builds from the view model.
    uiState.value.deleteError?.let { error ->
        AlertDialog(
            onDismissRequest = ConsumeDeleteErrorReference(viewModel),
            confirmButton = { NavComposeLambda(viewModel, 1) },
            title = MessageCenterActions.errorTitle,
            text = { ErrorMessageContent(error, 6) }
        )
    }

    Scaffold(
        topBar = { ActionBarContent(onBack, 13) },
        containerColor = MaterialTheme.colorScheme.background,
        content = { contentPadding ->
            MessageCenterContent(unreadCount, actionableCount, selectedFilterState, pendingDeleteState, uiState, viewModel, filter, filteredMessages, listContent)(contentPadding)
        }
    )
}

@Composable
internal fun MessageEmptyTag(
    text: String,
    color: Color
) {
    // Same fully rounded pill as NotifyPill, with a background that is the given color at 0.12
    // alpha.
    Surface(
        shape = RoundedCornerShape(999.dp),
        color = color.copy(alpha = 0.12f)
    ) {
        MessageEmptyTagContent(
            text = text,
            color = color
        )
    }
}
