/*
 * Shows the user's comic bookshelf as a Compose screen backed by ComicViewModel. ComicHomeScreen
 * collects the view model's state flows, asks it to reload on first composition and on every
 * resume, and passes plain values and callbacks down to BookshelfContent. BookshelfContent picks
 * one of five mutually exclusive views: skeleton, login prompt, error, empty shelf, or a
 * three-column paged grid. In the grid, a scroll check asks for the next page, and select mode
 * adds a sliding bottom bar. ComicItem draws each cell, deriving read progress and a relative
 * update time from the Comic fields.
 */
package app.comic.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.MenuBook
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.theme.primaryGradientEnd
import app.ui.compose2.EncryptedImage
import app.ui.compose2.OfflineStatusBanner
import app.ui.compose2.accountRequiredState
import app.ui.compose2.networkErrorState
import app.account.UiStateHolder
import com.elrovan.data.model.Comic
import com.elrovan.data.model.ComicReadProgress
import com.elrovan.ui.screens.comic.ComicViewModel
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ComicHomeScreen(
    onComicClick: (Comic) -> Unit,
    onDiscoverClick: () -> Unit = {},
    onLoginClick: () -> Unit = {},
    vm: ComicViewModel = hiltViewModel()
) {
    val comics by vm.comics.collectAsState()
    val isRefreshing by vm.isRefreshing.collectAsState()
    val error by vm.error.collectAsState()
    val needLogin by vm.needLogin.collectAsState()
    val isBookshelfLoaded by vm.isBookshelfLoaded.collectAsState()
    val canLoadMore by vm.canLoadMore.collectAsState()
    val hasMore by vm.hasMore.collectAsState()
    val selectMode by vm.selectMode.collectAsState()
    val selectedIds by vm.selectedIds.collectAsState()
    val isOnline by UiStateHolder.isOnline.collectAsState()
    // LocalLifecycleOwner from the compose.ui.platform package is deprecated, so the warning is
    // suppressed here.
    @Suppress("DEPRECATION")
    val lifecycleOwner = LocalLifecycleOwner.current
    // This runs once when the screen enters composition, in addition to the resume observer below.
    LaunchedEffect(Unit) { vm.autoReloadWhenResumedAfterLifecycleGap() }
    // Keyed on lifecycleOwner, so a new owner removes the old observer before adding a new one.
    // Adding an observer to a lifecycle that is already RESUMED replays ON_RESUME to it, so on
    // first display the reload method can also be reached through this path.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                vm.autoReloadWhenResumedAfterLifecycleGap()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose keeps a screen that has left composition from still
        // calling into the view model on later resumes.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    val cs = MaterialTheme.colorScheme

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(cs.background),
        verticalArrangement = Arrangement.Top
    ) {
        TopAppBar(
            title = { LibraryTabTitle(selectMode = vm.selectMode.collectAsState()) },
            actions = {
                LibraryTabLeadingActions(
                    selectMode = selectMode,
                    canEnterSelectMode = comics.isNotEmpty(),
                    onToggleSelectMode = { vm.toggleSelectMode() }
                )
            },
            colors = TopAppBarDefaults.topAppBarColors(containerColor = cs.background)
        )

        // The banner is added above the content without replacing it, so cached bookshelf items
        // stay visible while offline.
        if (!isOnline) {
            OfflineStatusBanner(
                message = "当前没网，正在展示本地书架内容，部分同步状态可能延迟"
            )
        }

        // Loading covers both an active refresh and the period before the bookshelf has loaded
        // once. A false isBookshelfLoaded alone is enough to show the skeleton while the list is
        // empty.
        val isLoading = isRefreshing || !isBookshelfLoaded
        BookshelfContent(
            comics = comics,
            isLoading = isLoading,
            error = error,
            needLogin = needLogin,
            selectMode = selectMode,
            selectedIds = selectedIds,
            canLoadMore = canLoadMore,
            hasMore = hasMore,
            showRecentTag = false,
            onComicClick = { comic -> if (selectMode) vm.toggleSelection(comic.id) else onComicClick(comic) },
            onDeleteFromBookshelf = { vm.deleteSelectedFromBookshelf() },
            onMoveToTop = { vm.moveSelectedToTop() },
            onDiscoverClick = onDiscoverClick,
            onLoginClick = onLoginClick,
            onRetry = { vm.onRetryClick() },
            onRefresh = { vm.loadMore() }
        )
    }
}

@Composable
fun BookshelfContent(
    comics: List<Comic>,
    isLoading: Boolean,
    error: String? = null,
    needLogin: Boolean = false,
    selectMode: Boolean,
    selectedIds: Set<Long>,
    canLoadMore: Boolean,
    hasMore: Boolean,
    showRecentTag: Boolean = false,
    onComicClick: (Comic) -> Unit,
    onDeleteFromBookshelf: () -> Unit,
    onMoveToTop: () -> Unit,
    onDiscoverClick: () -> Unit,
    onLoginClick: () -> Unit = {},
    onRetry: () -> Unit = {},
    onRefresh: () -> Unit = {}
) {
    // Branches are tested in order, and all but the last need an empty list, so any loaded comics
    // always win over login, error and loading flags. Example: comics empty, isLoading false,
    // needLogin true and error set gives the login view titled with the error text, not the error
    // view.
    when {
        // 状态1：首次加载中 - 骨架屏（避免 spinner）
        isLoading && comics.isEmpty() -> {
            BookshelfSkeleton()
        }

        needLogin && comics.isEmpty() -> {
            // The error string, when present, becomes the title here, and the fixed prompt is only
            // the fallback.
            accountRequiredState(
                title = error ?: "请先登录或注册账号",
                message = "登录或注册账号后，可同步书架和阅读进度，新设备登录时旧设备会自动退出。",
                onPrimaryAction = onLoginClick
            )
        }

        // 状态2：出错且无数据 - 显示错误 + 重试按钮
        error != null && comics.isEmpty() -> {
            // error is smart-cast to non-null by this branch's condition.
            networkErrorState(
                message = error,
                onRetry = onRetry
            )
        }

        // 状态3：书架为空 - 空状态提示
        !isLoading && comics.isEmpty() -> {
            Box(
                Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Icon(
                        Icons.Outlined.MenuBook,
                        null,
                        Modifier.size(64.dp),
                        MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5f)
                    )
                    Spacer(Modifier.height(16.dp))
                    Text(
                        "还没有加入书架的漫画",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontSize = 15.sp
                    )
                    Spacer(Modifier.height(8.dp))
                    Text(
                        "浏览首页发现你喜欢的漫画",
                        color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f),
                        fontSize = 13.sp
                    )
                    Spacer(Modifier.height(24.dp))
                    // 透明按钮，内容自带渐变背景
                    Button(
                        onClick = onDiscoverClick,
                        shape = RoundedCornerShape(24.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                        contentPadding = PaddingValues(0.dp)
                    ) {
                        // The gradient is painted on the inner box because the button container is
                        // transparent and has zero padding, so the gradient defines the visible
                        // pill.
                        Box(
                            modifier = Modifier
                                .background(
                                    Brush.horizontalGradient(listOf(MaterialTheme.colorScheme.primary, primaryGradientEnd)),
                                    RoundedCornerShape(24.dp)
                                )
                                .padding(horizontal = 24.dp, vertical = 8.dp)
                        ) {
                            Text("去首页看看", color = Color.White, fontWeight = FontWeight.Medium, fontSize = 14.sp)
                        }
                    }
                }
            }
        }

        // 状态4：有数据 - 正常显示
        else -> {
            val gridState = rememberLazyGridState()

            // 滚动位置、数量或分页状态变化时检查是否需要加载更多
            LaunchedEffect(gridState.firstVisibleItemIndex, comics.size, canLoadMore, hasMore) {
                // With no visible items yet, the index falls back to 0, so a list of six or fewer
                // comics can request a page at once.
                val last = gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
                // A page is requested when the last visible index is within six of the end.
                // Example: 30 comics trigger at index 24 or later. The footer item's index equals
                // comics.size, so seeing the footer also triggers it.
                if (canLoadMore && hasMore && last >= comics.size - 6) onRefresh()
            }

            Box(modifier = Modifier.fillMaxSize()) {
                LazyVerticalGrid(
                    columns = GridCells.Fixed(3),
                    modifier = Modifier.fillMaxSize(),
                    state = gridState,
                    contentPadding = PaddingValues(12.dp, 12.dp, 12.dp, if (selectMode) 72.dp else 12.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Keys carry a prefix so no comic key can equal the footer key. Lazy grids
                    // reject duplicate keys, so comic ids must be unique in the list.
                    items(
                        comics,
                        key = { "bookshelf-${it.id}" }
                    ) { comic ->
                        ComicItem(
                            comic = comic,
                            showRecentTag = showRecentTag,
                            onClick = { onComicClick(comic) }
                        )
                    }
                    // The footer occupies one grid cell after the comics. It shows a spinner while
                    // more pages exist and an end-of-list note once hasMore is false.
                    if (canLoadMore) {
                        item(key = "bookshelf-footer") {
                            Box(Modifier.padding(16.dp), contentAlignment = Alignment.Center) {
                                if (hasMore)
                                    CircularProgressIndicator(
                                        Modifier.size(24.dp),
                                        strokeWidth = 2.dp,
                                        color = MaterialTheme.colorScheme.primary
                                    )
                                else
                                    Text(
                                        "没有更多了",
                                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                                        fontSize = 12.sp
                                    )
                            }
                        }
                    }
                }
                // The bar needs at least one selection, so entering select mode alone does not
                // show it.
                val showDeleteBar = selectMode && selectedIds.isNotEmpty()
                // Offsets of full height make the bar slide in from below the bottom edge and back
                // out the same way.
                AnimatedVisibility(
                    visible = showDeleteBar,
                    modifier = Modifier.align(Alignment.BottomCenter),
                    enter = slideInVertically(initialOffsetY = { it }),
                    exit = slideOutVertically(targetOffsetY = { it })
                ) {
                    DeleteBar(
                        onDeleteFromBookshelf = onDeleteFromBookshelf,
                        onMoveToTop = onMoveToTop,
                        selectedCount = selectedIds.size
                    )
                }
            }
        }
    }
}

/**
 * This renders one bookshelf cell: a 3:4 cover with progress overlays, then the title, an optional
 * update-time line and the reading status.
 */
@Composable
fun ComicItem(comic: Comic, showRecentTag: Boolean = false, onClick: () -> Unit) {
    // A null lastRead counts as chapter 0, while hasRead still separates never read from a record
    // at chapter 0.
    val lastReadChapter = comic.lastRead?.chapterNum ?: 0
    val hasRead = comic.lastRead != null

    // 最近更新时间格式化（仅在最近记录模式下显示）
    val relativeTime = remember(comic.updatedAt) {
        val updatedAt = comic.updatedAt
        // 依次尝试几种 ISO 时间格式，取第一个能解析的结果
        val ts = if (updatedAt != null && !updatedAt.isBlank()) {
            // Patterns are tried in order, and the first that parses without throwing wins.
            // Patterns with XXX read the offset from the text. Patterns with a quoted Z or no
            // offset are pinned to UTC before parsing.
            listOf(
                "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
                "yyyy-MM-dd'T'HH:mm:ssXXX",
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                "yyyy-MM-dd'T'HH:mm:ss'Z'",
                "yyyy-MM-dd'T'HH:mm:ss"
            ).firstNotNullOfOrNull { pattern ->
                runCatching {
                    val format: DateFormat = SimpleDateFormat(pattern, Locale.US)
                    if (pattern.endsWith("'Z'") || !pattern.contains("X")) {
                        format.timeZone = TimeZone.getTimeZone("UTC")
                    }
                    format.parse(updatedAt)?.time
                }.getOrNull()
            } ?: 0L
        } else {
            0L
        }
        // A blank, null or unparseable time gives 0 and an empty string, which the subtitle check
        // below treats as nothing to show.
        if (ts <= 0) return@remember ""
        val diffMs = System.currentTimeMillis() - ts
        val hourMs = 60 * 60 * 1000L
        val dayMs = 24 * hourMs
        when {
            // A time in the future falls back to the absolute date instead of a negative relative
            // value.
            diffMs < 0 -> formatUpdateTime(ts)
            diffMs < 60_000L -> "刚刚更新"
            // Example: a difference of 5,400,000 ms is at least one hour and under a day, so the
            // next branch gives 5,400,000 / 3,600,000 = 1, shown as "1 hour ago".
            diffMs < hourMs -> "${(diffMs / 60_000L).coerceAtLeast(1)}分钟前更新"
            diffMs < dayMs -> "${(diffMs / hourMs).coerceAtLeast(1)}小时前更新"
            diffMs < 2 * dayMs -> "昨天更新"
            else -> formatUpdateTime(ts)
        }
    }

    // 阅读进度（已看集数 / 总集数）
    val progress = if (comic.totalChapters > 0) lastReadChapter.toFloat() / comic.totalChapters else 0f

    // 是否有未看进度
    val hasProgress = lastReadChapter > 0 && lastReadChapter < comic.totalChapters

    Column(
        modifier = Modifier.clickable(onClick = onClick),
        verticalArrangement = Arrangement.Top
    ) {
        // 封面 + 阅读进度条 + 总集数标签
        Box(
            modifier = Modifier
                .aspectRatio(0.75f)
                .clip(RoundedCornerShape(8.dp))
        ) {
            app.ui.compose2.EncryptedImage(
                url = comic.cover,
                comicId = comic.id,
                contentDescription = comic.title,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )

            // 底部阅读进度条（有看过才显示）
            if (hasRead && comic.totalChapters > 0) {
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .fillMaxWidth()
                        .height(3.dp)
                        .background(Color.Black.copy(alpha = 0.4f))
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .fillMaxWidth(progress.coerceIn(0f, 1f))
                            .background(MaterialTheme.colorScheme.primary)
                    )
                }
            }

            // 右上角：总集数
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(4.dp)
                    .background(Color.Black.copy(alpha = 0.6f), RoundedCornerShape(4.dp))
                    .padding(horizontal = 6.dp, vertical = 2.dp)
            ) {
                // The chapter count badge is always drawn, including when the total is 0.
                Text("${comic.totalChapters}话", color = Color.White, fontSize = 10.sp)
            }

            // 左上角：有进度未读完时显示小圆点
            if (hasProgress) {
                Box(
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(4.dp)
                        .size(8.dp)
                        .clip(CircleShape)
                        .background(Color(0xFFFF4757))
                )
            }
        }

        Spacer(Modifier.height(6.dp))

        // 标题
        Text(
            comic.title,
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 12.sp,
            lineHeight = 16.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )

        // 最近记录模式：显示"X小时前更新"副标题
        if (showRecentTag && relativeTime.isNotEmpty()) {
            Text(
                relativeTime,
                color = primaryGradientEnd,
                fontSize = 10.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }

        // 阅读进度文字（只在有看过时显示）
        val progressText = if (hasRead) "看到第${lastReadChapter}话" else "未读"
        Text(
            progressText,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 10.sp,
            maxLines = if (hasRead) 1 else Int.MAX_VALUE
        )
    }
}

/**
 * 把时间戳格式化成当地对应的"X月Y日更新"字符串（同年只显示月日，跨年加年号）。
 */
fun formatUpdateTime(ms: Long): String {
    // Both years are formatted with the default time zone, unlike the UTC parsing above. Example:
    // a timestamp from the current year uses the month-day pattern, and any other year adds the
    // year.
    val pattern = if (SimpleDateFormat("yyyy", Locale.getDefault()).format(Date()) ==
        SimpleDateFormat("yyyy", Locale.getDefault()).format(Date(ms))
    ) "M月d日更新" else "yyyy年M月d日更新"
    return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(ms))
}

/**
 * Placeholder grid shown while the first load is pending.
 */
@Composable
fun BookshelfSkeleton() {
    // 3 列骨架网格，不可滚动
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        userScrollEnabled = false
    ) {
        items(12, itemContent = ComicCardPlaceholder)
    }
}

/** Top-bar action of the bookshelf: enters or leaves select mode. */
@Composable
fun LibraryTabLeadingActions(selectMode: Boolean, canEnterSelectMode: Boolean, onToggleSelectMode: () -> Unit) {
    // The button stays visible in select mode even if the list becomes empty, so the mode can
    // still be left. Outside select mode it needs at least one comic.
    if (selectMode || canEnterSelectMode) {
        TextButton(onClick = onToggleSelectMode) { EditDoneLabel(rememberUpdatedState(selectMode)) }
    }
}

/** Bottom bar of select mode: move the selected comics to the top, or remove them from the bookshelf. */
@Composable
fun DeleteBar(onDeleteFromBookshelf: () -> Unit, onMoveToTop: () -> Unit, selectedCount: Int) {
    // navigationBarsPadding keeps both buttons above the system navigation bar, since the bar is
    // aligned to the screen bottom.
    Row(
        Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.surface).navigationBarsPadding().padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceEvenly
    ) {
        TextButton(onClick = onMoveToTop) { ScrollToTopButton() }
        // The label shows how many comics the delete action will remove.
        TextButton(onClick = onDeleteFromBookshelf) { Text("删除($selectedCount)", color = Color(0xFFFF4757), fontSize = 14.sp) }
    }
}
