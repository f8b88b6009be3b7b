/*
 * Shows the ranking screen: a top bar with a 短剧/漫画 switch, a tab row of the periods in rankTabs,
 * and a horizontal pager of pages. The pager's current page and the comic flag together key a
 * LaunchedEffect that asks RankListViewModel to load that period. The view model's uiState is then
 * handed to RankPagerPage, which draws the page. Tab taps scroll the pager rather than set a page
 * themselves, so swipes and taps both reach the load through pagerState.currentPage.
 */
package app.rank.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.elrovan.ui.screens.rank.RankListViewModel
import kotlinx.coroutines.launch

/** Rankings of dramas or comics by period, most viewed first. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RankListScreen(
    onBackClick: () -> Unit,
    onDramaClick: (Long) -> Unit,
    onComicClick: (Long) -> Unit,
    viewModel: RankListViewModel = hiltViewModel()
) {
    // This is kept as a State object and handed to RankPagerPage, not read here, so the pages
    // themselves read the latest ranking.
    val stateHolder = viewModel.uiState.collectAsState()
    val pagerState = rememberPagerState(pageCount = SizeGetter)
    val scope = rememberCoroutineScope()
    // rememberSaveable keeps the chosen kind across configuration changes, so a rotation does not
    // fall back to dramas.
    val isComic = rememberSaveable { mutableStateOf(false) }
    // The page the pager settles on loads its period; RankPagerPage draws it.
    LaunchedEffect(pagerState.currentPage, isComic.value) { viewModel.loadRankList(pagerState.currentPage, isComic.value) }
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
            // The selected tab index is the pager page, which holds only while each RankTab's type
            // equals its position in rankTabs (0, 1, 2).
            TabRow(selectedTabIndex = pagerState.currentPage) {
                // A tap animates the pager to the tab's type; the LaunchedEffect starts the load
                // once currentPage changes.
                rankTabs.forEach { t ->
                    Tab(selected = pagerState.currentPage == t.type, onClick = { scope.launch { pagerState.animateScrollToPage(t.type) } }, text = { Text(t.title) })
                }
            }
            // Switching isComic recomposes the pages with the new flag, and the LaunchedEffect
            // reloads the current period for that kind.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                // A class of the compiled lambda form can't be cast to the pager's function type: it is invoked with the composer.
                pageContent = { page -> RankPagerPage(isComic.value, pagerState, onComicClick, onDramaClick, stateHolder, viewModel)(this, page, currentComposer, 0) }
            )
        }
    }
}
