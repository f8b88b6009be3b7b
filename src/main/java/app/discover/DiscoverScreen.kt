package app.discover

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.saveable.rememberSaveable
import app.player.asEffect
import com.elrovan.data.model.Category
import com.elrovan.data.model.ComicCategory
import com.elrovan.ui.screens.comic.ComicViewModel
import com.elrovan.ui.screens.discover.DiscoverViewModel
import java.util.Locale

/** 发现页的漫画一侧：分类标签（FilterChangeHandler），内容由 ScreenContentUpdater → ComicDiscoverContent 画出。 */
@Composable
private fun ComicDiscover(comicViewModel: ComicViewModel, onComicClick: (Long) -> Unit) {
    val comics by comicViewModel.listComics.collectAsState()
    val loading by comicViewModel.loading.collectAsState()
    val hasMore by comicViewModel.hasMore.collectAsState()
    val categories by comicViewModel.categoriesFlow.collectAsState()
    val categoryId by comicViewModel.categoryState.collectAsState()
    val filter = remember(comicViewModel) { FilterChangeHandler(comicViewModel) }
    LaunchedEffect(Unit) { comicViewModel.loadCategories(); if (comics.isEmpty()) comicViewModel.load(comicViewModel.sortState.value, null) }
    val pick: (ComicCategory?) -> Unit = { filter.onCategory(it?.id) }
    LazyRow(contentPadding = PaddingValues(horizontal = 12.dp)) { comicCategoryRowBuilder(categories, categoryId, pick) }
    val reload = { comicViewModel.load(comicViewModel.sortState.value, categoryId) }
    ScreenContentUpdater(comics, false, "漫画", DiscoverSort.values().toList(), categoryId, loading, hasMore, { onComicClick(it.id) }, {},
        { filter.onSort(it.name.lowercase()) }, { comicViewModel.loadMoreCategory(categoryId, null) }, reload, reload)()
}

/** 发现页：短剧 / 漫画两侧；短剧一侧按分类与排序筛选，三列网格分页加载。 */
@Composable
fun DiscoverScreen(
    viewModel: DiscoverViewModel, comicViewModel: ComicViewModel, onDramaClick: (Long) -> Unit, onComicClick: (Long) -> Unit,
    onSearchClick: () -> Unit,
) {
    val kind = rememberSaveable { mutableStateOf(0) }
    Column(Modifier.fillMaxSize().statusBarsPadding()) {
        TabRow(kind.value) {
            listOf("短剧", "漫画").forEachIndexed { i, label -> Tab(kind.value == i, { kind.value = i }, text = { Text(label) }) }
        }
        if (kind.value == 1) ComicDiscover(comicViewModel, onComicClick) else DramaDiscover(viewModel, onDramaClick, onSearchClick)
    }
}

@Composable
private fun DramaDiscover(viewModel: DiscoverViewModel, onDramaClick: (Long) -> Unit, onSearchClick: () -> Unit) {
    val s by viewModel.uiState.collectAsState()
    val grid = rememberLazyGridState()
    val sort = remember { mutableStateOf(DiscoverSort.RECOMMEND) }
    val menu = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { viewModel.loadCategories(); if (s.dramas.isEmpty()) viewModel.refresh() }
    LaunchedEffect(grid.firstVisibleItemIndex, s.dramas.size, block = LoadMoreEffect(s, grid, { viewModel.loadMore() }, null).asEffect())
    Column(Modifier.fillMaxSize()) {
        Surface(Modifier.fillMaxWidth().padding(12.dp).height(40.dp).clickable(onClick = onSearchClick), shape = RoundedCornerShape(20.dp),
            color = MaterialTheme.colorScheme.surfaceVariant) { DiscoverHeaderContent("搜索短剧") }
        Row(verticalAlignment = Alignment.CenterVertically) {
            LazyRow(Modifier.weight(1f), contentPadding = PaddingValues(horizontal = 12.dp)) {
                val pick: (Category?) -> Unit = { viewModel.refresh(it?.id) }
                categoryRowBuilder(s.categories, s.selectedCategoryId, pick)
            }
            Box {
                TextButton({ menu.value = true }) { with(SortLabelText(sort)) { content() } }
                DropdownMenu(menu.value, { menu.value = false }) {
                    DropdownMenuContent(viewModel.genderFilter.selectedCount(), menu, { viewModel.refresh(query = it.name.lowercase(Locale.ROOT)) }, sort)
                }
            }
        }
        when {
            s.dramas.isEmpty() && s.isLoading -> Box(Modifier.fillMaxSize(), Alignment.Center) { CircularProgressIndicator() }
            s.dramas.isEmpty() -> Column(Modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally) {
                Text(s.error ?: "暂无内容", color = MaterialTheme.colorScheme.onSurfaceVariant)
                TextButton({ viewModel.refresh() }) { Text("重试") }
            }
            else -> LazyVerticalGrid(GridCells.Fixed(3), Modifier.fillMaxSize(), grid, PaddingValues(12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                s.dramas.forEachIndexed { i, d ->
                    if (i == 6) item(span = { GridItemSpan(maxLineSpan) }, content = DiscoverLambdas.adCard)
                    item(d.id) {
                        Column(Modifier.clickable { onDramaClick(d.id) }) {
                            Card(Modifier.fillMaxWidth().aspectRatio(0.75f), shape = RoundedCornerShape(8.dp)) { DramaCoverCard(d) }
                            Text(d.title, fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.padding(top = 4.dp))
                        }
                    }
                }
                if (s.isLoadingMore) item(span = { GridItemSpan(maxLineSpan) }) { LoadingItemContent(this) }
            }
        }
    }
}

/** CategoryChipLabel in the named form DropdownMenuContent calls; the gender does not change the label. */
@Composable
internal fun CategoryChipLabel(sort: DiscoverSort, selectedSort: MutableState<DiscoverSort>, @Suppress("UNUSED_PARAMETER") gender: Int) {
    CategoryChipLabel(sort, selectedSort)()
}

/** CategorySelectAction in the form DropdownMenuContent builds it: the picked sort goes to onSelect. */
internal fun CategorySelectAction(
    @Suppress("UNUSED_PARAMETER") gender: Int, sort: DiscoverSort, onSelect: (DiscoverSort) -> Unit,
    selectedSort: MutableState<DiscoverSort>, expanded: MutableState<Boolean>,
): () -> Unit = CategorySelectAction(sort, selectedSort, expanded) { onSelect(sort) }
