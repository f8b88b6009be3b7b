package app.rank.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.theme.primaryGradientStart
import app.ui.compose2.EncryptedImage
import app.ui.compose2.networkErrorState
import com.elrovan.ui.screens.rank.RankListViewModel

/** Rankings of dramas or comics by period, most viewed first. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RankListScreen(
    onBackClick: () -> Unit,
    onDramaClick: (Long) -> Unit,
    onComicClick: (Long) -> Unit,
    viewModel: RankListViewModel = hiltViewModel()
) {
    val state = viewModel.uiState.collectAsState().value
    val tab = rememberSaveable { mutableIntStateOf(0) }
    val isComic = rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(tab.intValue, isComic.value) { viewModel.loadRankList(tab.intValue, isComic.value) }
    val items = if (isComic.value) state.comics.map { RankItem(it.id, it.title, it.cover, it.viewCount, true, comicId = it.id) }
    else state.dramas.map { RankItem(it.id, it.title, it.cover, it.viewCount, false, dramaId = it.id) }
    Scaffold(topBar = {
        TopAppBar(
            title = { Text("排行榜") },
            navigationIcon = { IconButton(onClick = onBackClick) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回") } },
            actions = {
                FilterChip(selected = !isComic.value, onClick = { isComic.value = false }, label = { Text("短剧") })
                FilterChip(selected = isComic.value, onClick = { isComic.value = true }, label = { Text("漫画") }, modifier = Modifier.padding(horizontal = 8.dp))
            }
        )
    }) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            TabRow(selectedTabIndex = tab.intValue) {
                rankTabs.forEach { t -> Tab(selected = tab.intValue == t.type, onClick = { tab.intValue = t.type }, text = { Text(t.title) }) }
            }
            when {
                state.isLoading && items.isEmpty() ->
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
                state.error != null && items.isEmpty() ->
                    networkErrorState(state.error) { viewModel.loadRankList(tab.intValue, isComic.value) }
                else -> LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp), contentPadding = androidx.compose.foundation.layout.PaddingValues(16.dp)) {
                    itemsIndexed(items, key = { _, it -> it.id }) { index, item ->
                        Row(
                            Modifier.fillMaxWidth().clickable { if (item.isComic) onComicClick(item.comicId) else onDramaClick(item.dramaId) },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text("${index + 1}", Modifier.width(36.dp), fontSize = 20.sp, fontWeight = FontWeight.Bold,
                                color = if (index < 3) primaryGradientStart else MaterialTheme.colorScheme.onSurfaceVariant)
                            Box(Modifier.size(64.dp, 86.dp)) {
                                EncryptedImage(url = item.cover, contentDescription = item.title, modifier = Modifier.fillMaxSize(),
                                    comicId = item.comicId, dramaId = item.dramaId)
                            }
                            Column(Modifier.weight(1f).padding(start = 12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                                Text(item.title, maxLines = 2, overflow = TextOverflow.Ellipsis, fontWeight = FontWeight.SemiBold)
                                Text("${formatCount(item.viewCount)} 热度", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
                            }
                        }
                    }
                }
            }
        }
    }
}
