package app.search.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import app.telemetry.EventTracker
import app.theme.primaryGradientStart
import com.elrovan.data.model.Comic
import com.elrovan.data.model.Drama
import com.elrovan.ui.screens.search.SearchViewModel

/** Search: the 短剧 / 漫画 tabs over SearchListContent (hot words, history and suggestions before a search; results after). */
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
    // A submit from [source] (search_bar, hot, history, suggestion, retry) searches the field's
    // text and reports search_submit with the text's length only.
    val search: (String) -> Unit = { source ->
        val q = query.value.trim()
        if (q.isNotEmpty()) EventTracker.trackEvent("search_submit", mapOf(
            "content_type" to (if (tab.intValue == 1) "comic" else "drama"), "keyword_len" to q.length, "source" to source))
        viewModel.search(query.value, tab.intValue == 1)
    }
    LaunchedEffect(tab.intValue) { SearchResultsUpdate(tab.intValue == 1, viewModel) }
    val ranking = viewModel.filterUiState.collectAsState()
    LaunchedEffect(tab.intValue) {
        val gender = viewModel.preferences.userGender.takeIf { it > 0 } ?: 1
        for (kind in listOf("popularity", "collection", "new")) SearchFetchJob(viewModel, kind, tab.intValue == 1, gender)
    }
    // The landing's rows read their rankings from the search state; 收藏最多 / 新上架 show their
    // first six until 更多 is tapped.
    val expanded = remember { mutableStateOf(setOf<String>()) }
    val landing = remember { derivedStateOf {
        fun section(title: String, o: FilterOption) = if (title in expanded.value || o.items.size + o.extras.size <= 6) o
            else o.copy(items = (o.items + o.extras).take(6), extras = emptyList(), hasMore = true)
        uiState.value.copy(popularity = ranking.value.popularity, mostFavorited = section("收藏最多", ranking.value.collection),
            newArrival = section("新上架", ranking.value.newest))
    } }
    val openById: (Long) -> Unit = { if (tab.intValue == 1) onComicClick(it) else onDramaClick(it) }
    val openItem: (Any?, String) -> Unit = { item, _ -> if (item is Comic) onComicClick(item.id) else if (item is Drama) onDramaClick(item.id) }
    Scaffold(topBar = {
        SearchHeader(query.value, { query.value = it; viewModel.searchAsYouType(it, tab.intValue == 1) }, { search("search_bar") },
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
                            if (state.keyword.isNotEmpty()) viewModel.searchAsYouType(query.value, i == 1)
                        }, text = { Text(t) })
                    }
                }
            }
            // Suggestions, history and tags hand their word to the field before the callback, so
            // every pick (and the error's retry) searches the field's text.
            SearchListContent(tab.intValue == 1, landing, query, viewModel, search,
                { expanded.value = expanded.value + it }, openById, landing, openItem, onFindContentClick)(this)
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

/** Picks a history word: it fills the field, then the search runs (source "history"). */
class QuerySelectAction(
    private val tag: String,
    private val onClick: Function1<*, *>,
    private val textState: MutableState<*>,
    private val flags: Int
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (textState as MutableState<Any?>).value = tag
        (onClick as (String) -> Unit).invoke("history")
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
