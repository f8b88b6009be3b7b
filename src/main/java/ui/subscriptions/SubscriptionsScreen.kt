/*
 * Shows the user's subscribed dramas. The screen collects the view model's state and asks it to
 * load once on entry. From that state it draws exactly one of: a spinner, a sign-in prompt, a
 * full-screen error, an empty text or the list. A tap on a card passes the drama id out through
 * onDramaClick. A card's cancel action calls the view model's unsubscribe with that id, and the
 * error state's retry calls refresh.
 */
package ui.subscriptions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.compose2.accountRequiredState
import app.ui.compose2.networkErrorState
import com.elrovan.data.model.Subscription
import com.elrovan.ui.screens.subscriptions.SubscriptionsViewModel

/**
 * Defaults describe an idle screen: not loading, no subscriptions, no error, no sign-in needed,
 * edit mode off and nothing selected. selectedIds is a Set, so adding the same id twice keeps one
 * entry.
 */
data class SubscriptionsUiState(
    val isLoading: Boolean = false,
    val subscriptions: List<Subscription> = emptyList(),
    val errorMessage: String? = null,
    val needsLogin: Boolean = false,
    val isEditMode: Boolean = false,
    val selectedIds: Set<Long> = emptySet(),
)

/** "我的追剧": subscribed dramas with progress, update badge and cancel. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SubscriptionsScreen(
    onNavigateUp: () -> Unit,
    onDramaClick: (Long) -> Unit,
    viewModel: SubscriptionsViewModel = hiltViewModel(),
) {
    /**
     * collectAsState recomposes the screen whenever the view model publishes a new state, so every
     * branch below reads the latest value.
     */
    val state by viewModel.uiState.collectAsState()
    /**
     * Keyed on Unit, the load runs once when the screen enters composition, not on every
     * recomposition. It runs again only if the screen leaves composition and comes back.
     */
    LaunchedEffect(Unit) { viewModel.loadSubscriptions() }
    /**
     * The padding Scaffold passes to its content is applied to the Box below so the content starts
     * under the top bar.
     */
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        Text("我的追剧")
                        // The count badge appears only while at least one subscription is held;
                        // with an empty list the title stands alone.
                        if (state.subscriptions.isNotEmpty()) Surface(shape = RoundedCornerShape(12.dp), color = MaterialTheme.colorScheme.primary.copy(alpha = 0.12f)) {
                            // TopBarCountLambda is given the count and what it returns is invoked
                            // at once, e.g. 3 subscriptions render a badge for 3.
                            TopBarCountLambda(state.subscriptions.size)()
                        }
                    }
                },
                navigationIcon = { IconButton(onClick = onNavigateUp, content = BackIconLambda) },
            )
        },
    ) { padding ->
        Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
            // The branches are tried in order and the first match wins, so their order sets the
            // priority of the states.
            when {
                // The spinner shows only while the list is still empty, so a reload with cards
                // already on screen keeps showing the cards.
                state.isLoading && state.subscriptions.isEmpty() -> CircularProgressIndicator()
                // A needed sign-in wins over an error, and any error text becomes the prompt's
                // title; the primary action just leaves the screen.
                state.needsLogin -> accountRequiredState(
                    title = state.errorMessage ?: "请先登录或注册账号",
                    message = "登录或注册账号后，可同步追剧列表和观看进度。",
                    onPrimaryAction = onNavigateUp,
                )
                // An error with cards already loaded falls through to the list, so the error
                // replaces the content only when there is nothing else to show. The !! relies on
                // the null check just before it.
                state.errorMessage != null && state.subscriptions.isEmpty() -> networkErrorState(message = state.errorMessage!!, onRetry = { viewModel.refresh() })
                // Reached with no sign-in needed and no error, and not in the
                // loading-with-empty-list case.
                state.subscriptions.isEmpty() -> Text("暂无追剧", color = MaterialTheme.colorScheme.onSurfaceVariant)
                else -> LazyColumn(
                    Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // Keying rows by dramaId ties each row's state to its drama when another row
                    // is removed by unsubscribe. The ids must be unique, because LazyColumn
                    // rejects duplicate keys.
                    items(state.subscriptions, key = { it.dramaId }) { subscription ->
                        SubscriptionItem(subscription, { onDramaClick(subscription.dramaId) }) { viewModel.unsubscribe(subscription.dramaId) }
                    }
                }
            }
        }
    }
}

/** One subscription card: tap opens the drama, the button cancels the subscription. */
@Composable
fun SubscriptionItem(subscription: Subscription, onClick: () -> Unit, onCancel: () -> Unit) {
    // The whole card is the click target for opening the drama.
    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
    ) {
        // Only the cancel callback goes to the content; the open-drama click stays on the card.
        SubscriptionItemContent(subscription, onCancel)
    }
}
