/*
 * Builds the home screen for two channels, dramas and comics, from HomeViewModel's state, with
 * tabIndex choosing which channel's fields are read. HomeScreen lays out a top bar, notices,
 * pull-to-refresh and a single LazyColumn. The smaller composables draw banners, feature cards,
 * category chips, grids and the load-more button. Clicks come back as items, indexes or ids and
 * leave through callbacks. The pull-to-refresh flag is kept locally and cleared by the view
 * model's loading state.
 */
package ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.*
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.player.asEffect
import app.ui.compose2.EncryptedImage
import app.ui.compose2.MarqueeNoticeBar
import com.elrovan.ad.FeedAdCard
import com.elrovan.data.model.Banner
import com.elrovan.data.model.Category
import com.elrovan.data.model.Drama
import com.elrovan.ui.screens.home.HomeViewModel
import kotlinx.coroutines.flow.update

object AboutScreenLambdas {
    val content: @Composable RowScope.() -> Unit = { Text("查看", color = MaterialTheme.colorScheme.primary, fontSize = 13.sp) }
}

/**
 * A dismissible tip: the body reacts through onClick and the close icon calls onDismiss. The
 * caller decides when it is shown.
 */
@Composable
fun UnreadNotificationTip(onClick: () -> Unit, onDismiss: () -> Unit, modifier: Modifier) =
    Surface(modifier.fillMaxWidth().padding(horizontal = 12.dp), shape = RoundedCornerShape(12.dp), tonalElevation = 4.dp) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.weight(1f)) { UnreadNotificationTipContent(onClick)() }
            IconButton(onDismiss) { Icon(Icons.Default.Close, "关闭", Modifier.size(18.dp)) }
        }
    }

/** The home tab's feed position ("home" / "home_comic", as HomeCacheRefresher names the tabs); BannerCarousel provides it. */
val LocalHomeAdPosition = staticCompositionLocalOf { "home" }

/**
 * Fills the carousel's ad page with a feed ad placed at whatever position the nearest provider
 * set.
 */
@Composable
fun CarouselAdPlaceholder() = FeedAdCard(Modifier.fillMaxSize(), LocalHomeAdPosition.current)

/**
 * The title sits on a dark strip over the image so it can be read on any banner, and it is cut to
 * one line.
 */
@Composable
fun BannerCard(banner: Banner, onClick: () -> Unit) =
    Box(Modifier.fillMaxSize().clickable(onClick = onClick)) {
        EncryptedImage(banner.image, contentDescription = banner.title, modifier = Modifier.fillMaxSize())
        Text(banner.title, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold, maxLines = 1,
            modifier = Modifier.align(Alignment.BottomStart).fillMaxWidth().background(Color.Black.copy(alpha = 0.35f)).padding(12.dp))
    }

/** 轮播：超过两张时在第 2 位插入一页广告，每 4 秒自动翻页。 */
@Composable
fun BannerCarousel(banners: List<Banner>, onBannerClick: (Banner) -> Unit) {
    // Nothing is drawn when there are no banners.
    if (banners.isEmpty()) return
    // The ad page is added from two banners on, e.g. 2 banners give 3 pages with the ad at index
    // 1. A single banner gets no ad page.
    val insert = banners.size >= 2
    val count = banners.size + if (insert) 1 else 0
    val pager = rememberPagerState { count }
    val scope = rememberCoroutineScope()
    // Keyed on count, so auto-scroll restarts with the new page count whenever banners change.
    LaunchedEffect(count) { AutoScrollPager(true, count, pager, scope) }
    HorizontalPager(pager, Modifier.fillMaxWidth().padding(12.dp).height(170.dp).background(Color.DarkGray, RoundedCornerShape(12.dp))) {
        // The ad index is passed as 1 when an ad page is added and -1 otherwise.
        BannerPageContent(it, if (insert) 1 else -1, insert, banners, onBannerClick)
    }
}

@Composable
fun DramaCard(drama: Drama, onClick: () -> Unit, modifier: Modifier) =
    Column(modifier.clickable(onClick = onClick)) {
        // A 0.75 ratio makes the cover 3:4, e.g. 110 dp wide gives about 147 dp tall.
        Card(Modifier.fillMaxWidth().aspectRatio(0.75f), shape = RoundedCornerShape(8.dp)) { with(DramaCardContent(drama)) { Content() } }
        Text(drama.title, fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis, color = MaterialTheme.colorScheme.onBackground,
            modifier = Modifier.padding(top = 4.dp))
    }

@Composable
fun FeatureCards(onTheaterClick: () -> Unit, onRankingClick: () -> Unit, onHistoryClick: () -> Unit) =
    Row(Modifier.fillMaxWidth().padding(horizontal = 12.dp).height(72.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // All three cards share one modifier base, so each takes an equal third of the width at
        // full row height.
        val m = Modifier.weight(1f).fillMaxHeight()
        Card(m.clickable(onClick = onTheaterClick), content = CardContentLambda.content)
        Card(m.clickable(onClick = onRankingClick)) { FeatureCardContent("排行榜", "热门短剧", listOf(Color(0xFFFF8A65), Color(0xFFFF5252))) }
        Card(m.clickable(onClick = onHistoryClick)) { FeatureCardContent("观看历史", "继续观看", listOf(Color(0xFF4FC3F7), Color(0xFF7C4DFF))) }
    }

@Composable
fun LoadMoreButton(enabled: Boolean, onClick: () -> Unit) =
    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        // Disabled means a load is already running, so a spinner replaces the button rather than
        // showing it greyed out.
        if (!enabled) CircularProgressIndicator(Modifier.padding(12.dp).size(24.dp)) else TextButton(onClick) { Text("加载更多") }
    }

/** A row of category chips; a tap hands on the chip's name. */
@Composable
fun CategoryTabs(categories: List<String>, selectedIndex: Int, onCategorySelected: (String) -> Unit) =
    LazyRow(contentPadding = PaddingValues(12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // A tap passes on the chip's name, not its index, so callers must map the name back to an
        // index.
        items(categories.size) { i -> IndexedStringItemContent(i, categories, selectedIndex) { onCategorySelected(categories[it]) } }
    }

/** The drama channel's chips: 全部, then the categories. */
@Composable
fun DramaCategoryTabs(categories: List<Category>, selectedIndex: Int, onCategorySelected: (String) -> Unit) =
    CategoryTabs(listOf("全部") + categories.map { it.name }, selectedIndex, onCategorySelected)

/** Drama cards in [columns] columns within one list item; a tap hands on the drama's id. */
@Composable
fun DramaGrid(dramas: List<Drama>, onDramaClick: (String) -> Unit, columns: Int) =
    Column {
        // Short last rows are filled with spacers so columns stay the same width, e.g. 7 dramas in
        // 3 columns end with 1 card and 2 spacers.
        dramas.chunked(columns).forEach { row ->
            Row(Modifier.padding(horizontal = 12.dp, vertical = 6.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Drama ids are passed on as strings.
                row.forEach { DramaCard(it, { onDramaClick(it.id.toString()) }, Modifier.weight(1f)) }
                repeat(columns - row.size) { Spacer(Modifier.weight(1f)) }
            }
        }
    }

/** The home's top bar: the channel tabs (短剧 / 漫画), search (onToggle) and the notices bell (onReset, dot while isSelected). */
@Composable
fun HomeTopSection(
    items: List<String>, selectedIndex: Int, isEnabled: Boolean, isSelected: Boolean,
    onItemSelect: (Int) -> Unit, onToggle: () -> Unit, onReset: () -> Unit,
) = Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
    // The selected tab is larger and bold, and isEnabled turns all tabs on or off together.
    items.forEachIndexed { i, t ->
        TextButton({ onItemSelect(i) }, enabled = isEnabled) {
            Text(t, fontSize = if (i == selectedIndex) 20.sp else 16.sp, fontWeight = if (i == selectedIndex) FontWeight.Bold else FontWeight.Normal,
                color = if (i == selectedIndex) MaterialTheme.colorScheme.onBackground else MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
    Spacer(Modifier.weight(1f))
    IconButton(onToggle) { Icon(Icons.Default.Search, "搜索") }
    IconButton(onReset) { NotificationIconLambda(isSelected)() }
}

/** Content type of a horizontal row's entry (LazyRowContentLambda): the entry's class. */
fun ItemContentType(list: List<*>, kind: Int): (Int) -> Any? = { i -> list[i]?.javaClass ?: kind }

/** One card of a horizontal drama row (LazyRowContentLambda); a tap hands on the entry's position. */
fun ItemContentLambda(list: List<*>, onItemClick: (Int) -> Unit, index: Int): @Composable LazyItemScope.(Int) -> Unit =
    itemLambda { i -> DramaCard(list[i] as Drama, { onItemClick(i) }, Modifier.width(110.dp)) }

/**
 * Each row of three becomes its own lazy item, unlike DramaGrid, which builds all rows inside one
 * item. The column count here is fixed at 3.
 */
private fun LazyListScope.dramaGrid(dramas: List<Drama>, onClick: (Drama) -> Unit) =
    items(dramas.chunked(3)) { row ->
        Row(Modifier.padding(horizontal = 12.dp, vertical = 6.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            row.forEach { DramaCard(it, { onClick(it) }, Modifier.weight(1f)) }
            repeat(3 - row.size) { Spacer(Modifier.weight(1f)) }
        }
    }

private fun LazyListScope.sectionTitle(title: String) =
    item { Text(title, fontSize = 17.sp, fontWeight = FontWeight.Bold, color = MaterialTheme.colorScheme.onBackground, modifier = Modifier.padding(16.dp, 12.dp)) }

/** 首页：短剧 / 漫画两个频道，各有轮播、分类筛选、栏目、推荐与“猜你喜欢”。 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(
    viewModel: HomeViewModel, isTV: Boolean, tabIndex: Int, initialPage: Int, bannerPattern: Int,
    onTabSelected: (Int) -> Unit, onCategorySelected: (Int) -> Unit, onLoadDramas: () -> Unit, onLoadComics: () -> Unit,
    onComicCategorySelected: (Int) -> Unit, onRefreshDramas: () -> Unit, onRefreshComics: () -> Unit, onLoadMore: () -> Unit, onRetry: () -> Unit,
    onDramaClick: (Long) -> Unit = {}, onComicClick: (Long) -> Unit = {}, onSearchClick: () -> Unit = {}, onNoticeClick: () -> Unit = {},
    onBannerClick: (Long) -> Unit = onDramaClick, onTheaterClick: () -> Unit = {}, onRankingClick: () -> Unit = {}, onHistoryClick: () -> Unit = {},
) {
    // The State object itself is kept because the refresh collector below takes it, not just the
    // current value.
    val state = viewModel.uiState.collectAsState()
    val s = state.value
    val comic = tabIndex == 1
    // Set to true by a pull and cleared when loading ends.
    val refreshing = remember { mutableStateOf(false) }
    // Keyed on the flag, so the refresh collector restarts each time the flag flips.
    LaunchedEffect(refreshing.value, block = HomeRefreshCollector(refreshing.value, viewModel, state, null).asEffect())
    // Runs only when isLoading changes, and clears the flag each time loading turns false.
    LaunchedEffect(s.isLoading) { if (!s.isLoading) refreshing.value = false }
    // Both handlers cast what they get to Long, so anything else passed to them throws at the tap.
    val open = DramaTypeDispatcher({ onComicClick(it as Long) }, { onDramaClick(it as Long) }, 0)
    Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).statusBarsPadding()) {
        ListSectionContentLambda(listOf("短剧", "漫画"), tabIndex, true, s.hasUnread, onTabSelected, onSearchClick, onNoticeClick, 0, 0)()
        // Dismissing writes showUnreadTip = false straight into the view model's state flow.
        if (s.showUnreadTip) UnreadNotificationTip(onNoticeClick, { viewModel.uiState.update { it.copy(showUnreadTip = false) } }, Modifier)
        // Notices the user dismissed are filtered out on every recomposition, and a tapped id is
        // converted to Long.
        MarqueeNoticeBar(s.marqueeNotices.filter { it.id !in s.dismissedMarqueeIds }, { HomeSelectionHandler(viewModel, 0)(it.toLong()) })
        PullToRefreshBox(refreshing.value, { refreshing.value = true }, Modifier.fillMaxSize()) {
            // The full-screen error appears only when there is no banner and no recommendation to
            // show. Otherwise the old content stays on screen under the error state.
            if (s.error != null && s.banners.isEmpty() && s.recommend.isEmpty()) {
                Column(Modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally) {
                    Text(s.error, color = MaterialTheme.colorScheme.onSurfaceVariant)
                    TextButton(onRetry) { Text("重试") }
                }
                return@PullToRefreshBox
            }
            // Every channel-specific field is picked here by comic, so the list below does not
            // depend on the channel.
            val cats = if (comic) s.comicCategories.map { it.name } else s.categories.map { it.name }
            val selected = if (comic) s.selectedComicCategoryIndex else s.selectedCategoryIndex
            val filtered = if (comic) s.filteredComics else s.filteredDramas
            LazyColumn(Modifier.fillMaxSize()) {
                item {
                    // Tells the carousel's ad page which channel it sits in.
                    CompositionLocalProvider(LocalHomeAdPosition provides if (comic) "home_comic" else "home") {
                        // Banners with linkType 1 go to the comic handler, and every other type
                        // goes to onBannerClick.
                        BannerCarousel(if (comic) s.comicBanners else s.banners) { BannerClickHandler(if (it.linkType == 1) onComicClick else onBannerClick).handleLinkClick(it) }
                    }
                }
                if (!comic) item { FeatureCards(onTheaterClick, onRankingClick, onHistoryClick) }
                // The chips start with 全部, so index 0 means all and category i sits at i + 1;
                // tapping the first category sends 1. With duplicate names, indexOf returns the
                // first match.
                val tabs = listOf("全部") + cats
                val onTab: (String) -> Unit = { name -> tabs.indexOf(name).let { if (comic) onComicCategorySelected(it) else onCategorySelected(it) } }
                item { HomeItemContent(s, onTab, if (comic) 0 else 2)(this) }
                // A chosen category replaces the rest of the feed with its own results: a spinner
                // while loading, a placeholder when empty, otherwise a three-column grid. The
                // return ends the list there.
                if (selected > 0) {
                    when {
                        (if (comic) s.comicCategoryLoading else s.categoryLoading) -> item { Box(Modifier.fillMaxWidth().padding(32.dp), Alignment.Center) { CircularProgressIndicator() } }
                        filtered.isNullOrEmpty() -> item { EmptyCategoryPlaceholder(this) }
                        else -> dramaGrid(filtered, open)
                    }
                    return@LazyColumn
                }
                // The spinner shows only on a first load; once banners exist, a reload keeps them
                // on screen.
                if (s.isLoading && s.banners.isEmpty()) item { Box(Modifier.fillMaxWidth().padding(32.dp), Alignment.Center) { CircularProgressIndicator() } }
                (if (comic) s.comicColumns else s.dramaColumns).forEach { col ->
                    sectionTitle(col.name)
                    item {
                        // Each column is a horizontal row inside one list item, and a tap turns
                        // the index back into that column's entry.
                        LazyRow(contentPadding = PaddingValues(horizontal = 12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp),
                            content = { LazyRowContentLambda(col.dramas, 0, { i: Int -> open(col.dramas[i]) }, 0)(this) })
                    }
                }
                val rec = if (comic) s.comicRecommend else s.recommend
                // 精选推荐 appears only when it has entries, while 猜你喜欢 always gets its title.
                if (rec.isNotEmpty()) { sectionTitle("精选推荐"); dramaGrid(rec, open) }
                sectionTitle("猜你喜欢")
                val guess = if (comic) s.comicGuessYouLike else s.guessYouLike
                // The guess item passes back an id as a string, which is matched against the
                // current list by string; an id that is not found is ignored.
                item { HomeItemContent(s, { id -> guess.firstOrNull { it.id.toString() == id }?.let { open(it) } }, if (comic) 1 else 3)(this) }
                val hasMore = if (comic) s.comicGuessHasMore else s.dramaGuessHasMore
                val loading = if (comic) s.comicGuessLoading else s.dramaGuessLoading
                // Load-more shows while more items remain or a load is running. For dramas it
                // calls onLoadDramas, and for comics onLoadMore.
                if (hasMore || loading) item { LoadMoreButton(!loading, if (comic) onLoadMore else onLoadDramas) }
            }
        }
    }
}
