package discover

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import app.discover.DiscoverScreen
import com.elrovan.ui.navigation.Screen
import com.elrovan.ui.screens.comic.ComicViewModel
import com.elrovan.ui.screens.discover.DiscoverViewModel

/** 底部“发现”标签的内容；回调收到要打开的路由。 */
@Composable
fun DiscoverTabContent(
    onDramaClick: (String) -> Unit, onSearchClick: (String) -> Unit, onCategoryClick: (String) -> Unit,
    viewModel: DiscoverViewModel = hiltViewModel(), comicViewModel: ComicViewModel = hiltViewModel(),
) = DiscoverScreen(viewModel, comicViewModel, { onDramaClick(Screen.DramaDetail.createRoute(it)) },
    { onDramaClick(Screen.ComicDetail.createRoute(it)) }, { onSearchClick(Screen.Search.route) })
