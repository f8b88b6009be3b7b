/*
 * Feeds a paged drama theater. refresh loads page 1 from TheaterRepository directly, while paging,
 * loading subscriptions, subscription toggles and progress reports run as action objects in
 * viewModelScope. A subscription is flipped in uiState before its request runs. Opening a drama
 * only sets openDramaRequest, which the page reads and then clears.
 */
package com.elrovan.ui.screens.theater

import ads.DramaRepository
import ads.SubscriptionRepository
import ads.TheaterRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.FeatureFlags
import app.telemetry.EventTracker
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import theater.ChapterListState
import theater.LoadPageAction
import theater.LoadSubscriptionsAction
import theater.TrackPlayEventAction
import theater.UnlockEpisodeAction

@HiltViewModel
class TheaterViewModel @Inject constructor(
    val theaterRepository: TheaterRepository,
    val dramaRepository: DramaRepository,
    val subscriptionRepository: SubscriptionRepository,
) : ViewModel() {
    val uiState = MutableStateFlow(ChapterListState())
    /** 当前页的剧 id 请求打开详情，由页面消费后置空。 */
    val openDramaRequest = MutableStateFlow<Long?>(null)
    /**
     * Only read here, by dispatchViewAll, as an index into dramas.
     */
    var currentIndex = 0

    fun refresh() = viewModelScope.launch {
        // The loading flag and the old error are set together before the request.
        uiState.update { it.copy(isLoading = true, error = null) }
        theaterRepository.getTheaterFeed(1)
            .onSuccess { feed -> uiState.update { it.copy(isLoading = false, dramas = feed.list, currentPage = 1, hasMore = feed.list.size >= feed.pageSize) } }
            .onFailure { e -> uiState.update { it.copy(isLoading = false, error = FeatureFlags.errorMessage(e)) } }
    }

    fun loadMore() {
        val s = uiState.value
        // Launches only when no load of either kind is running and more pages remain.
        // LoadPageAction receives that snapshot.
        if (!s.isLoading && !s.isLoadingMore && s.hasMore) viewModelScope.launch(block = LoadPageAction(s, this))
    }

    fun loadSubscriptions() = viewModelScope.launch(block = LoadSubscriptionsAction(this))

    fun toggleSubscription(dramaId: Long, source: String = "theater") {
        val was = dramaId in uiState.value.subscribedIds
        // The set is flipped before the request, and was tells TrackPlayEventAction which
        // direction the change went.
        uiState.update { it.copy(subscribedIds = if (was) it.subscribedIds - dramaId else it.subscribedIds + dramaId) }
        viewModelScope.launch(block = TrackPlayEventAction(was, this, dramaId, source))
    }

    /**
     * Sends one subscribe_toggle event with content_type fixed to drama and the id, entry and
     * result passed in.
     */
    fun trackSubscriptionResult(dramaId: Long, source: String, result: String) = EventTracker.trackEvent("subscribe_toggle",
        mapOf("content_type" to "drama", "content_id" to dramaId, "entry" to source, "result" to result))

    fun reportProgress(episodeId: Long, seconds: Int) = viewModelScope.launch(block = UnlockEpisodeAction(this, episodeId, seconds))

    fun openDrama(dramaId: Long) { openDramaRequest.value = dramaId }

    /**
     * A currentIndex outside dramas does nothing, because getOrNull returns null.
     */
    fun dispatchViewAll() { uiState.value.dramas.getOrNull(currentIndex)?.let { openDrama(it.dramaId) } }
}
