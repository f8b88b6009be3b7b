/*
 * Composable entry point that passes the view model, the display and page settings, and every
 * callback unchanged and in the same order to HomeScreen, adding no state or logic of its own.
 */
package ui.home

import androidx.compose.runtime.Composable
import com.elrovan.ui.screens.home.HomeViewModel

@Composable
fun HomeScreenContent(
    viewModel: HomeViewModel,
    isTV: Boolean,
    tabIndex: Int,
    initialPage: Int,
    bannerPattern: Int,
    onTabSelected: (Int) -> Unit,
    onCategorySelected: (Int) -> Unit,
    onLoadDramas: () -> Unit,
    onLoadComics: () -> Unit,
    onComicCategorySelected: (Int) -> Unit,
    onRefreshDramas: () -> Unit,
    onRefreshComics: () -> Unit,
    onLoadMore: () -> Unit,
    onRetry: () -> Unit
) {
    HomeScreen(
        viewModel,
        isTV,
        tabIndex,
        initialPage,
        bannerPattern,
        onTabSelected,
        onCategorySelected,
        onLoadDramas,
        onLoadComics,
        onComicCategorySelected,
        onRefreshDramas,
        onRefreshComics,
        onLoadMore,
        onRetry
    )
}
