/*
 * Holds the discover screen's state in one MutableStateFlow and starts each load in
 * viewModelScope, handing itself to loader functions that write the result back. refresh defaults
 * its arguments to the category and sort already in the state, so a bare call reloads the same
 * view. loadMore only launches when neither kind of load is running and the state still reports
 * more pages.
 */
package com.elrovan.ui.screens.discover

import ads.DramaRepository
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.discover.CategoryGenderFilterJob
import app.discover.DiscoverUiState
import app.discover.loadDiscoverPage
import app.discover.loadMoreDiscover
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DiscoverViewModel @Inject constructor(val application: Application, val dramaRepository: DramaRepository) : ViewModel() {
    /** 按用户的性别频道（0 全部）筛选分类。 */
    class GenderFilter(private val prefs: SharedPreferences) { fun selectedCount() = prefs.getInt("user_gender", 0) }

    val uiState = MutableStateFlow(DiscoverUiState(false, false, null, emptyList(), emptyList(), 0, true, null, null))
    val state get() = uiState
    val repository get() = dramaRepository
    /**
     * Reads the same comic_drama_prefs file that HomeViewModel reads its gender channel from, so
     * both screens follow one stored setting.
     */
    @JvmField val genderFilter = GenderFilter(application.getSharedPreferences("comic_drama_prefs", Context.MODE_PRIVATE))

    /**
     * selectedCount is read inside the coroutine, so the value used is the one stored when the
     * coroutine runs.
     */
    fun loadCategories() = viewModelScope.launch { CategoryGenderFilterJob(genderFilter.selectedCount()) }

    @JvmOverloads
    fun refresh(categoryId: Long? = uiState.value.selectedCategoryId, query: String? = uiState.value.sort) =
        viewModelScope.launch { loadDiscoverPage(this@DiscoverViewModel, categoryId, query) }

    fun loadMore() {
        val s = uiState.value
        // Both loading flags must be false and hasMore true. The snapshot s is what
        // loadMoreDiscover receives, so it pages from the state seen here.
        if (!s.isLoading && !s.isLoadingMore && s.hasMore) viewModelScope.launch { loadMoreDiscover(s, this@DiscoverViewModel) }
    }
}
