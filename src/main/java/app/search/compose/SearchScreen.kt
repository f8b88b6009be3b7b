package app.search.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.theme.primaryGradientStart
import app.ui.compose2.networkErrorState
import com.elrovan.data.model.Comic
import com.elrovan.data.model.Drama
import com.elrovan.ui.screens.search.SearchViewModel

/** Search: hot words, history and suggestions before a search; drama / comic results after. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SearchScreen(
    onNavigateUp: () -> Unit,
    onDramaClick: (Long) -> Unit,
    onComicClick: (Long) -> Unit,
    onFindContentClick: (Int, String) -> Unit,
    viewModel: SearchViewModel = hiltViewModel()
) {
    val uiState = viewModel.uiState.collectAsState()
    val state = uiState.value
    val query = rememberSaveable { mutableStateOf("") }
    val tab = rememberSaveable { mutableIntStateOf(0) }
    val focusRequester = remember { FocusRequester() }
    val search: (String) -> Unit = { kw ->
        query.value = kw
        viewModel.search(kw, tab.intValue == 1)
    }
    LaunchedEffect(tab.intValue) { SearchResultsUpdate(tab.intValue == 1, viewModel) }
    val ranking = viewModel.filterUiState.collectAsState()
    LaunchedEffect(tab.intValue) {
        val gender = viewModel.preferences.userGender.takeIf { it > 0 } ?: 1
        for (kind in listOf("popularity", "collection", "new")) SearchFetchJob(viewModel, kind, tab.intValue == 1, gender)
    }
    // The landing's 收藏最多 / 新上架 sections read their rankings from the search state.
    val landing = remember { derivedStateOf { uiState.value.copy(mostFavorited = ranking.value.collection, newArrival = ranking.value.newest) } }
    val expanded = remember { mutableStateOf(setOf<String>()) }
    val openItem: (Any?) -> Unit = { if (it is Comic) onComicClick(it.id) else if (it is Drama) onDramaClick(it.id) }
    val expand: (Any?) -> Unit = { expanded.value = expanded.value + it.toString() }
    LaunchedEffect(query.value) {
        if (query.value.isNotBlank() && query.value != state.keyword) SearchSuggestionsJob(viewModel, query.value)(this)
    }
    Scaffold(topBar = {
        SearchHeader(query.value, { query.value = it; if (it.isBlank()) viewModel.clearSearch() }, { search(query.value) },
            onNavigateUp, { query.value = ""; viewModel.clearSearch() }, focusRequester, "搜索短剧 / 漫画")
    }) { padding ->
        LazyColumn(
            Modifier.fillMaxSize().padding(padding),
            contentPadding = androidx.compose.foundation.layout.PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            item {
                TabRow(selectedTabIndex = tab.intValue) {
                    listOf("短剧", "漫画").forEachIndexed { i, t ->
                        Tab(selected = tab.intValue == i, onClick = {
                            tab.intValue = i
                            if (state.keyword.isNotEmpty()) viewModel.search(state.keyword, i == 1)
                        }, text = { Text(t) })
                    }
                }
            }
            if (!state.hasSearched) {
                if (query.value.isNotBlank() && state.suggestions.isNotEmpty()) {
                    val renderer = SearchItemRenderer(state.suggestions, viewModel, search, query)
                    items(state.suggestions.size) { renderer(this, it) }
                } else {
                    if (state.recentKeywords.isNotEmpty()) {
                        item { SearchHistoryHeader(viewModel) }
                        val renderer = SearchItemRenderer(state.recentKeywords, search, query, viewModel)
                        items(state.recentKeywords.size) { renderer(this, it) }
                    }
                    if (state.hotKeywords.isNotEmpty()) {
                        item { HotSearchTitle() }
                        item {
                            FlowRow(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                                state.hotKeywords.forEachIndexed { i, kw -> enhancedHotChip(kw, i + 1) { search(kw) } }
                            }
                        }
                    }
                    val rank = ranking.value.popularity
                    item {
                        SearchResultsContent(if (tab.intValue == 1) "🔥 漫画人气榜" else "🔥 漫剧热播榜", rank.items.filterIsInstance<Drama>(),
                            rank.items.filterIsInstance<Comic>(), rank.isLoading, isSystemInDarkTheme(), { onDramaClick(it.id) }, { onComicClick(it.id) })
                    }
                    item { MostFavoritedSectionLambda("收藏最多" in expanded.value, openItem, expand, landing)(this) }
                    item { NewArrivalSectionLambda("新上架" in expanded.value, openItem, expand, landing)(this) }
                }
            } else if (state.isLoading) {
                item { Box(Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() } }
            } else if (state.error != null) {
                item { Box(Modifier.height(320.dp)) { networkErrorState(state.error) { search(state.keyword) } } }
            } else {
                val isComic = state.isManualSearch == true
                val rows: List<List<Any>> = if (isComic) state.comics.chunked(2) else state.dramas.chunked(2)
                if (rows.isEmpty()) {
                    item {
                        Column(Modifier.fillMaxWidth().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.spacedBy(12.dp)) {
                            Text("没有找到“${state.keyword}”相关内容", color = MaterialTheme.colorScheme.onSurfaceVariant)
                            Button(onClick = { onFindContentClick(if (isComic) 0 else 1, state.keyword) }) {
                                SubmitSearchButtonLambda(state.keyword)(this)
                            }
                        }
                    }
                }
                items(rows.size) { i ->
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        rows[i].forEach { item ->
                            if (item is Comic) SearchComicGridItem(item, state.keyword, { onComicClick(item.id) }, Modifier.weight(1f))
                            else if (item is Drama) SearchDramaGridItem(item, state.keyword, { onDramaClick(item.id) }, Modifier.weight(1f))
                        }
                        if (rows[i].size < 2) Box(Modifier.weight(1f))
                    }
                }
                if (state.isLoadingMore) {
                    item { Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) { CircularProgressIndicator() } }
                } else if (state.loadMoreError != null) {
                    item { TextButton(onClick = { viewModel.loadMore(isComic) }) { Text(state.loadMoreError) } }
                } else if (state.hasMore) {
                    item { LaunchedEffect(state.page) { viewModel.loadMore(isComic) } }
                }
            }
        }
    }
}

@Composable
fun SearchHeader(
    query: String,
    onQueryChange: (String) -> Unit,
    onSearch: () -> Unit,
    onBack: () -> Unit,
    onClear: () -> Unit,
    focusRequester: FocusRequester,
    placeholder: String
) {
    Row(Modifier.fillMaxWidth().statusBarsPadding().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回") }
        Box(Modifier.weight(1f).height(40.dp).background(Color(0xFF2A2A45), RoundedCornerShape(20.dp))) {
            SearchFieldContent(query, onQueryChange, onSearch, onClear, placeholder, focusRequester)
        }
        TextButton(onClick = onSearch, content = SearchButtonLabelLambda.Instance)
    }
}

@Composable
fun SearchHistoryItem(tag: String, onClick: () -> Unit, onDelete: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(tag, Modifier.weight(1f), maxLines = 1, overflow = TextOverflow.Ellipsis)
        IconButton(onClick = onDelete) { Icon(Icons.Default.Close, "删除", tint = MaterialTheme.colorScheme.onSurfaceVariant) }
    }
}

/** Picks a history word: it fills the field, then the search runs. */
class QuerySelectAction(
    private val tag: String,
    private val onClick: Function1<*, *>,
    private val textState: MutableState<*>,
    private val flags: Int
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (textState as MutableState<Any?>).value = tag
        (onClick as (String) -> Unit).invoke(tag)
    }
}

/** Hot word chip; the first three ranks are highlighted. */
@Composable
fun enhancedHotChip(tag: String, rank: Int, onClick: () -> Unit) {
    val top = rank <= 3
    Surface(Modifier.clickable(onClick = onClick), shape = RoundedCornerShape(999.dp),
        color = if (top) primaryGradientStart.copy(alpha = 0.12f) else MaterialTheme.colorScheme.surfaceVariant) {
        HotChipContent(top, primaryGradientStart, tag)()
    }
}

@Composable
fun SearchDramaGridItem(drama: Drama, query: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Column(modifier.clickable(onClick = onClick), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Box(Modifier.fillMaxWidth().aspectRatio(0.72f)) { SearchDramaCard(drama) }
        Text(drama.title, maxLines = 1, overflow = TextOverflow.Ellipsis, fontSize = 14.sp)
    }
}

@Composable
fun SearchComicGridItem(comic: Comic, query: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Column(modifier.clickable(onClick = onClick), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Column(Modifier.fillMaxWidth().aspectRatio(0.72f)) { ComicGridItemContent(comic) }
        Text(comic.title, maxLines = 1, overflow = TextOverflow.Ellipsis, fontSize = 14.sp)
    }
}
