/*
 * Loads the home screen's data into view-model state. loadHomeData marks loading and fetches on
 * the IO dispatcher, then either records the error or filters the result by gender and content
 * type, caches it and publishes it with both guess-you-like pagers reset to page 1. It then starts
 * a category load and a staggered follow-up job, stored in refreshJob.
 */
package ui.home

import androidx.lifecycle.viewModelScope
import com.elrovan.ui.screens.home.HomeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun LoadMarqueeCoroutine(viewModel: HomeViewModel) {
    // A thrown exception, a code other than 0 or null data all return early and leave
    // marqueeNotices unchanged.
    val notices = runCatching { viewModel.apiService.getMarquee() }.getOrNull()?.takeIf { it.code == 0 }?.data ?: return
    viewModel.uiState.update { it.copy(marqueeNotices = notices) }
}

suspend fun loadHomeData(viewModel: HomeViewModel, gender: Int) {
    viewModel.uiState.update { it.copy(isLoading = true, error = null) }

    val result = withContext(Dispatchers.IO) {
        viewModel.repository.getHomeData()
    }

    result.onFailure { e ->
        viewModel.uiState.update { it.copy(isLoading = false, error = e.message) }
    }.onSuccess { data ->
        val filteredBanners = data.banners.filter { b ->
            b.gender == 0 || b.gender == gender
        }
        
        // Gender 0 matches every gender; contentType 1 keeps a banner out of the primary list and
        // 2 keeps it out of the secondary, so a contentType 0 banner appears in both.
        val primaryBanners = filteredBanners.filter { b -> b.contentType != 1 }
        val secondaryBanners = filteredBanners.filter { b -> b.contentType != 2 }

        // Null column lists become empty, so the filters never see null.
        val filteredColumns = (data.dramaColumns ?: emptyList()).filter { col ->
            col.gender == 0 || col.gender == gender
        }
        
        val filteredComicColumns = (data.comicColumns ?: emptyList()).filter { col ->
            col.gender == 0 || col.gender == gender
        }
        
        // contentType 1 marks a comic recommendation; every other value counts as drama.
        val dramaRecommends = data.recommend.filter { r -> r.contentType != 1 }
        val comicRecommends = data.recommend.filter { r -> r.contentType == 1 }
        
        val primaryCategories = data.categories.filter { c ->
            (c.gender == 0 || c.gender == gender) && c.dramaCount > 0
        }

        viewModel.cacheHomeData(
            primaryBanners, secondaryBanners,
            filteredColumns, filteredComicColumns, dramaRecommends, comicRecommends
        )

        viewModel.uiState.update { currentState ->
            currentState.copy(
                isLoading = false,
                banners = primaryBanners,
                categories = primaryCategories,
                recommend = dramaRecommends,
                dramaColumns = filteredColumns,
                dramaGuessPage = 1,
                dramaGuessHasMore = true,
                comicBanners = secondaryBanners,
                comicRecommend = comicRecommends,
                comicColumns = filteredComicColumns,
                comicGuessYouLike = emptyList(),
                comicGuessPage = 1,
                comicGuessHasMore = true
            )
        }
        
        // Cancelling the previous job drops its pending delays, so repeated loads don't stack
        // refreshes; a marquee load it already started keeps running, since it is a child of
        // viewModelScope rather than of that job.
        viewModel.refreshJob?.cancel()
        val currentGender = viewModel.currentGender
        viewModel.viewModelScope.launch {
            CategoryLoader(viewModel, currentGender)
        }

        // Follow-up loads are staggered after the home data is shown.
        viewModel.refreshJob = viewModel.viewModelScope.launch {
            // After 250 ms the marquee load starts on its own, and after another 250 ms dramas and
            // then comics are refreshed.
            delay(250)
            viewModel.viewModelScope.launch {
                LoadMarqueeCoroutine(viewModel = viewModel)
            }
            delay(250)
            viewModel.refreshDramas()
            viewModel.refreshComics()
        }
    }
}
