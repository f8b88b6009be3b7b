/*
 * Builds the following screen, which shows either comic or drama subscriptions depending on which
 * kinds LocalTabState enables and, when both are enabled, on the selected tab. FollowingScreen
 * collects state from ComicViewModel and SubscriptionsViewModel and decides which side is visible.
 * It loads that side when the screen becomes active, refreshes it on each ON_RESUME, and routes
 * taps either to the view models or to the navigation callbacks. The drama side is drawn by
 * DramaSubscriptionsContent, which picks a loading, login, error, empty or list state and renders
 * each row with FollowingDramaItem. Edit mode lives in the view models; the screen only toggles
 * it, and clears it when switching tabs or going inactive.
 */
package app.ui.following

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.MoreVert
import androidx.compose.material.icons.outlined.Subscriptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import com.elrovan.data.model.Subscription
import com.elrovan.ui.screens.comic.ComicViewModel
import com.elrovan.ui.screens.subscriptions.SubscriptionsViewModel

import app.ui.main.LocalTabState
import app.comic.ui.ComicSubscriptionsContent
import app.ui.compose2.accountRequiredState
import app.ui.compose2.networkErrorState
import ui.subscriptions.loadSubscriptions

/**
 * 追更页面
 *
 * 漫画与追剧都开启时顶部显示TabRow切换（0为漫画，1为追剧），否则只显示已开启的那一类
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FollowingScreen(
    isActive: Boolean = true,
    onDramaClick: (String) -> Unit,
    onDramaResumeClick: (String, Int, Long) -> Unit = { dramaId, _, _ -> onDramaClick(dramaId) },
    onComicClick: (String) -> Unit,
    onBrowseDramasClick: () -> Unit = {},
    onBrowseComicsClick: () -> Unit = {},
    onLoginClick: () -> Unit = {},
    comicViewModel: ComicViewModel = hiltViewModel(),
    subscriptionsViewModel: SubscriptionsViewModel = hiltViewModel()
) {
    // Read on every recomposition, so turning a kind on or off re-evaluates hasDrama, hasComic and
    // everything derived from them below.
    val visibility = LocalTabState.current.value
    val hasDrama = visibility.videoEnabled
    val hasComic = visibility.comicEnabled
    // With only one kind enabled there is no tab row, selectedTabIndex is ignored, and showComic
    // follows hasComic directly.
    val showTabRow = hasDrama && hasComic
    // Kept as the raw MutableState because the tab labels receive the holder itself. Index 0 is
    // comic and 1 is drama, and the first value prefers comic when it is enabled. The remember has
    // no keys, so this initializer runs only once.
    val selectedTab = remember { mutableStateOf(if (hasComic) 0 else 1) }
    var selectedTabIndex by selectedTab
    // Set by either tab click and never reset here, so after the first manual choice the effect
    // below stops moving the selection when the enabled kinds change.
    var tabManuallySelected by remember { mutableStateOf(false) }
    // Re-runs whenever the enabled kinds change and realigns the default tab. For example, if
    // comic is turned off while on tab 0, the index moves to 1, as long as the user has not picked
    // a tab.
    LaunchedEffect(hasDrama, hasComic) {
        if (!tabManuallySelected) {
            selectedTabIndex = if (hasComic) 0 else 1
        }
    }
    // Each flow is collected separately so a change in one recomposes only what reads it; the
    // comic values are passed positionally to ComicSubscriptionsContent below.
    val comicSubscriptions by comicViewModel.subscriptions.collectAsState()
    val isComicLoading by comicViewModel.isLoadingSubscriptions.collectAsState()
    val comicError by comicViewModel.subscriptionsError.collectAsState()
    val comicRequiresLogin by comicViewModel.requiresLogin.collectAsState()
    val hasLoadedComics by comicViewModel.hasLoadedSubscriptions.collectAsState()
    val isComicRefreshing by comicViewModel.isRefreshing.collectAsState()
    val canLoadMoreComics by comicViewModel.hasMore.collectAsState()
    val isComicEditing by comicViewModel.isEditing.collectAsState()
    val selectedComicIds by comicViewModel.selectedSubscriptionIds.collectAsState()
    val subscriptionsState by subscriptionsViewModel.uiState.collectAsState()
    // 每次页面回到前台时递增，用于刷新卡片内容
    var refreshKey by remember { mutableStateOf(0) }
    // Single decision point for which side is shown. With both kinds enabled and tab 1 selected
    // this gives false, so drama shows. With only comic enabled it gives true whatever the index
    // is. With neither enabled it gives false, so the drama side is drawn.
    val showComic = if (showTabRow) selectedTabIndex == 0 else hasComic
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on showComic and the enabled flags so the observer is replaced whenever its captured
    // values change; otherwise the lambda would keep refreshing whichever side was shown when it
    // was first registered.
    DisposableEffect(lifecycleOwner, hasComic, hasDrama, showComic) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                // Only resume is handled. A new observer added to an already resumed lifecycle is
                // also brought up to ON_RESUME, so re-registering after a tab switch refreshes the
                // newly shown side at once.
                Lifecycle.Event.ON_RESUME -> {
                    if (showComic) {
                        if (hasComic) comicViewModel.refreshSubscriptions()
                    } else if (hasDrama) {
                        subscriptionsViewModel.refresh()
                    }
                    // Incremented after every resume, even when neither kind is enabled, and
                    // handed down to the drama list so every row receives the new value.
                    refreshKey++
                }
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose means each key change swaps observers instead of
        // stacking duplicates that would refresh several times per resume.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
    // Drama edit mode counts only while drama is visible, so an isEditMode left set in the view
    // model cannot mark the comic side as editing.
    val isDramaEditing = !showComic && subscriptionsState.isEditMode
    // Going inactive turns edit mode off on both sides. Going active or switching sides calls the
    // load method of the visible side again, so every tab switch issues a new load call.
    LaunchedEffect(isActive, showComic, hasComic, hasDrama) {
        if (!isActive) {
            comicViewModel.setEditing(false)
            subscriptionsViewModel.setEditing(false)
        } else if (showComic) {
            if (hasComic) comicViewModel.loadSubscriptions()
        } else if (hasDrama) {
            subscriptionsViewModel.loadSubscriptions()
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        verticalArrangement = Arrangement.Top
    ) {
        // The title receives the drama editing flag plus the comic editing state as a State
        // object, which is collected here a second time.
        TopAppBar(
            title = {
                FollowingTitleText(showComic, isDramaEditing, comicViewModel.isEditing.collectAsState())
            },
            actions = {
                val isEditing = if (showComic) isComicEditing else isDramaEditing
                val hasItems = if (showComic) {
                    comicSubscriptions.isNotEmpty()
                } else {
                    subscriptionsState.subscriptions.isNotEmpty()
                }
                if (isEditing || hasItems) {
                    // The edit toggle hides only when the visible list is empty and not editing,
                    // so a user who deletes every item while editing can still leave edit mode.
                    IconButton(onClick = {
                        if (showComic) {
                            // Passes the inverse of the displayed state, so the icon and the
                            // action agree: Check ends editing and Edit starts it.
                            comicViewModel.setEditing(!isEditing)
                        } else {
                            subscriptionsViewModel.setEditing(!isEditing)
                        }
                    }) {
                        Icon(
                            imageVector = if (isEditing) Icons.Outlined.Check else Icons.Outlined.Edit,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.onSurfaceVariant,
                            modifier = Modifier.size(22.dp)
                        )
                    }
                }
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = MaterialTheme.colorScheme.background
            )
        )
        if (showTabRow) {
            TabRow(
                selectedTabIndex = selectedTabIndex,
                containerColor = MaterialTheme.colorScheme.background,
                contentColor = MaterialTheme.colorScheme.primary,
                divider = {}
            ) {
                // Switching to comics first ends drama editing, so the drama view model is not
                // left in edit mode while hidden.
                Tab(
                    selected = selectedTabIndex == 0,
                    onClick = {
                        if (isDramaEditing) subscriptionsViewModel.setEditing(false)
                        tabManuallySelected = true
                        selectedTabIndex = 0
                    },
                    text = {
                        ComicTabLabel(selectedTab)
                    }
                )
                // Mirror of the comic tab: comic editing is ended before the drama side is shown.
                Tab(
                    selected = selectedTabIndex == 1,
                    onClick = {
                        if (isComicEditing) comicViewModel.setEditing(false)
                        tabManuallySelected = true
                        selectedTabIndex = 1
                    },
                    text = {
                        SeriesLabel(selectedTab)
                    }
                )
            }
        }
        if (showComic) {
            // Arguments are positional. The loading argument combines isComicLoading with
            // not-yet-loaded, so the frames before the first fetch completes show loading rather
            // than an empty state.
            ComicSubscriptionsContent(
                comicSubscriptions,
                isComicLoading || !hasLoadedComics,
                comicError,
                comicRequiresLogin,
                isComicEditing,
                selectedComicIds,
                isComicRefreshing,
                canLoadMoreComics,
                true,
                { comic ->
                    if (isComicEditing) {
                        // In edit mode a tap toggles selection instead of navigating; the id
                        // becomes a string only for navigation.
                        comicViewModel.toggleSubscriptionSelection(comic.id)
                    } else {
                        onComicClick(comic.id.toString())
                    }
                },
                { comicViewModel.selectAllSubscriptions() },
                { comicViewModel.deleteSelectedSubscriptions() },
                onBrowseComicsClick,
                onLoginClick,
                { comicViewModel.refreshSubscriptions() },
                { comicViewModel.loadMoreSubscriptions() }
            )
        } else {
            // Unlike the comic side, the drama list's loading state comes only from the view
            // model's isLoading, with no separate first-load flag.
            DramaSubscriptionsContent(
                subscriptions = subscriptionsState.subscriptions,
                isLoading = subscriptionsState.isLoading,
                errorMessage = subscriptionsState.errorMessage,
                requiresLogin = subscriptionsState.needsLogin,
                isEditing = isDramaEditing,
                selectedIds = subscriptionsState.selectedIds,
                refreshKey = refreshKey,
                onItemClick = { subscription ->
                    if (isDramaEditing) {
                        // Same tap rule as comics. Outside edit mode the resume callback gets the
                        // last watched episode and position; its default ignores both and just
                        // calls onDramaClick with the id.
                        subscriptionsViewModel.toggleSelection(subscription.dramaId)
                    } else {
                        onDramaResumeClick(
                            subscription.dramaId.toString(),
                            subscription.lastWatchedEpisode,
                            subscription.lastWatchedPosition
                        )
                    }
                },
                onItemLongClick = { subscription -> subscriptionsViewModel.startEditing(subscription.dramaId) },
                onDeleteSelected = { subscriptionsViewModel.deleteSelected() },
                onRetry = { subscriptionsViewModel.refresh() },
                onBrowseClick = onBrowseDramasClick,
                onLoginClick = onLoginClick
            )
        }
    }
}

/**
 * 追剧单条卡片，编辑模式下选中时显示描边
 */
@OptIn(ExperimentalFoundationApi::class)
@Suppress("CONFLICTING_OVERLOADS") // FollowingDramaItem.kt has one of the same types; callers pick by argument names.
@Composable
fun FollowingDramaItem(
    subscription: Subscription,
    refreshKey: Int = 0,
    isEditing: Boolean = false,
    isSelected: Boolean = false,
    onClick: () -> Unit,
    onLongClick: () -> Unit
) {
    // The border appears only on a selected row in edit mode; otherwise a plain Modifier is
    // chained through then, so the card's modifier chain is built the same way in both cases.
    val selectionBorder = if (isEditing && isSelected) {
        Modifier.border(2.dp, MaterialTheme.colorScheme.primary, RoundedCornerShape(16.dp))
    } else {
        Modifier
    }
    // Long press is disabled while editing by passing null, so it cannot restart editing from
    // another row. A plain tap still reaches onClick, which the caller turns into a selection
    // toggle.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .then(selectionBorder)
            .combinedClickable(onClick = onClick, onLongClick = if (isEditing) null else onLongClick),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface
        )
    ) {
        Row(
            modifier = Modifier.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 标题 + 来源
            Column(
                modifier = Modifier.weight(1f)
            ) {
                // The title is capped at two lines with an ellipsis, so a long name cannot make
                // the row taller than that.
                Text(
                    text = subscription.title,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    color = MaterialTheme.colorScheme.onSurface
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = subscription.sourceName,
                    fontSize = 12.sp,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            // The checkbox has a null onCheckedChange, so it only displays state, and taps on it
            // reach the card's click, leaving a single selection path.
            if (isEditing) {
                Checkbox(checked = isSelected, onCheckedChange = null)
            } else {
                // Outside edit mode the overflow button calls the same onLongClick, giving a tap
                // alternative to long press; from FollowingScreen that starts editing with this
                // row.
                IconButton(onClick = onLongClick) {
                    Icon(
                        imageVector = Icons.Outlined.MoreVert,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
        }
    }
}

/**
 * 追剧列表：加载中、需登录、出错、空列表和列表几种状态
 */
@Composable
fun DramaSubscriptionsContent(
    subscriptions: List<Subscription>,
    isLoading: Boolean,
    errorMessage: String? = null,
    requiresLogin: Boolean = false,
    isEditing: Boolean = false,
    selectedIds: Set<Long> = emptySet(),
    refreshKey: Int = 0,
    onItemClick: (Subscription) -> Unit,
    onItemLongClick: (Subscription) -> Unit,
    onDeleteSelected: () -> Unit = {},
    onRetry: () -> Unit = {},
    onBrowseClick: () -> Unit = {},
    onLoginClick: () -> Unit = {}
) {
    // Branch order matters. Loading wins over everything, and the login and error states replace
    // the list only when it is empty, so already loaded items stay visible even while an error is
    // set.
    if (isLoading) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(40.dp),
                color = MaterialTheme.colorScheme.primary
            )
        }
    } else if (requiresLogin && subscriptions.isEmpty()) {
        // The title falls back to a fixed string only when errorMessage is null; otherwise the
        // error text itself becomes the title.
        accountRequiredState(
            title = errorMessage ?: "\u8bf7\u5148\u767b\u5f55\u6216\u6ce8\u518c\u8d26\u53f7",
            message = "\u767b\u5f55\u6216\u6ce8\u518c\u8d26\u53f7\u540e\uff0c\u53ef\u540c\u6b65\u8ffd\u66f4\u5217\u8868\u548c\u89c2\u770b\u8fdb\u5ea6\uff0c\u65b0\u8bbe\u5907\u767b\u5f55\u65f6\u65e7\u8bbe\u5907\u4f1a\u81ea\u52a8\u9000\u51fa\u3002",
            onPrimaryAction = onLoginClick
        )
    } else if (errorMessage != null && subscriptions.isEmpty()) {
        // errorMessage is non-null here, and requiresLogin must be false, because an empty list
        // with login required is taken by the branch above.
        networkErrorState(
            message = errorMessage,
            onRetry = onRetry
        )
    } else if (subscriptions.isEmpty()) {
        // Empty list with no error and no login prompt: a browse prompt whose button has a
        // transparent container and zero content padding, so the content drawn inside fills the
        // rounded shape.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(
                    imageVector = Icons.Outlined.Subscriptions,
                    contentDescription = null,
                    modifier = Modifier.size(64.dp),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5f)
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = "\u6682\u65e0\u8ffd\u5267",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 15.sp
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = "\u8ffd\u5267\u540e\u53ef\u4ee5\u6536\u5230\u66f4\u65b0\u63d0\u9192\u54e6~",
                    color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f),
                    fontSize = 13.sp
                )
                Spacer(modifier = Modifier.height(24.dp))
                Button(
                    onClick = onBrowseClick,
                    shape = RoundedCornerShape(24.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                    contentPadding = PaddingValues(0.dp)
                ) {
                    DiscoverButtonContent()
                }
            }
        }
    } else {
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // Bottom padding grows from 12dp to 72dp in edit mode so the last row can scroll clear
            // of the delete bar overlaid at the bottom of the Box.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(
                    start = 16.dp,
                    top = 16.dp,
                    end = 16.dp,
                    bottom = if (isEditing) 72.dp else 12.dp
                ),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Rows are not given keys, so they are tracked by position; each row's selection
                // is checked by looking up its dramaId in selectedIds.
                items(subscriptions) { subscription ->
                    FollowingDramaItem(
                        subscription = subscription,
                        refreshKey = refreshKey,
                        isEditing = isEditing,
                        isSelected = subscription.dramaId in selectedIds,
                        onClick = { onItemClick(subscription) },
                        onLongClick = { onItemLongClick(subscription) }
                    )
                }
            }
            // 编辑模式下有选中项时，底部显示删除栏
            AnimatedVisibility(
                visible = isEditing && selectedIds.isNotEmpty(),
                modifier = Modifier.align(Alignment.BottomCenter),
                enter = slideInVertically(initialOffsetY = { it }),
                exit = slideOutVertically(targetOffsetY = { it })
            ) {
                // The bar enters and leaves by sliding a full bar height and overlays the list. It
                // is shown only in edit mode with at least one id selected, so delete is never
                // offered for an empty selection.
                Button(
                    onClick = onDeleteSelected,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    shape = RoundedCornerShape(24.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error)
                ) {
                    // The label composable receives the whole selected id set, not a precomputed
                    // count.
                    CancelFollowButtonContent(selectedIds)
                }
            }
        }
    }
}
