/*
 * Home tab content. It keeps the selected inner tab and starts three keyed effects that react to
 * tab activation and to the main activity's intent flag. It then renders HomeScreen, turning each
 * click into a Screen route for the matching navigation callback.
 */
package home

import androidx.compose.runtime.*
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.hilt.navigation.compose.hiltViewModel
import app.player.asEffect
import com.elrovan.ui.navigation.Screen
import com.elrovan.ui.screens.home.HomeViewModel
import ui.home.*

/** 底部“首页”标签的内容；各回调收到要打开的路由。 */
@Composable
fun HomeTabContent(
    isActive: Boolean, lastSelectedTab: Int, mainActivityIntentFlag: Int, savedVideoId: Int,
    onDramaClick: (String) -> Unit, onSearchClick: (String) -> Unit, onHistoryClick: (String) -> Unit, onCategoryClick: (String) -> Unit,
    onRankingClick: (String) -> Unit, onBannerClick: (String) -> Unit, onNoticeClick: (String) -> Unit, onCollectionClick: (String) -> Unit,
    onMoreClick: (String) -> Unit, viewModel: HomeViewModel = hiltViewModel(),
) {
    // Survives recreation through rememberSaveable, starts at 0, and is changed only by
    // HomeScreen's tab callback.
    var tab by rememberSaveable { mutableIntStateOf(0) }
    LaunchedEffect(isActive, block = HomeSearchChange(isActive, 1, viewModel, null).asEffect())
    // This effect restarts whenever isActive changes. Its flag is true only when the tab is active
    // and the last selected tab was not 0: isActive with lastSelectedTab 2 gives true, and with
    // lastSelectedTab 0 gives false.
    LaunchedEffect(isActive, block = HomeRefreshCoroutine(isActive && lastSelectedTab != 0, 1, viewModel, null).asEffect())
    // Keyed on the intent flag, so each new flag value restarts this effect.
    LaunchedEffect(mainActivityIntentFlag, block = HomeDelayedRefresh(mainActivityIntentFlag, viewModel, null).asEffect())
    // Drama and banner clicks both build a DramaDetail route. Comic clicks also go out through
    // onDramaClick, but with a ComicDetail route, and the theater entry goes through onMoreClick.
    HomeScreen(
        viewModel, false, tab, 0, 0, { tab = it },
        { HomeSelectionHandler(viewModel, 1).invoke(it) }, HomeActionHandler(viewModel, 0), HomeActionHandler(viewModel, 4),
        { HomeSelectionHandler(viewModel, 2).invoke(it) }, HomeActionHandler(viewModel, 3), HomeActionHandler(viewModel, 1),
        HomeActionHandler(viewModel, 4), { viewModel.loadHome(true) },
        onDramaClick = { onDramaClick(Screen.DramaDetail.createRoute(it)) },
        onComicClick = { onDramaClick(Screen.ComicDetail.createRoute(it)) },
        onSearchClick = { onSearchClick(Screen.Search.route) },
        onNoticeClick = { onNoticeClick(Screen.MessageCenter.route) },
        onBannerClick = { onBannerClick(Screen.DramaDetail.createRoute(it)) },
        onTheaterClick = { onMoreClick(Screen.Theater.route) },
        onRankingClick = { onRankingClick(Screen.Ranking.route) },
        onHistoryClick = { onHistoryClick(Screen.History.route) },
    )
}
