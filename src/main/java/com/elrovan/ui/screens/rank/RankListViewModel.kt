/*
 * Loads one ranking list at a time into RankListState through RankDataLoader, passing the comic
 * tag or the drama tag of the chosen tab along with the reader's gender. Each call cancels the
 * previous load job before starting a new one, so only the most recent request keeps running.
 */
package com.elrovan.ui.screens.rank

import ads.ComicRepository
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.download.AppPreferences
import app.rank.screen.RankDataLoader
import app.rank.screen.RankListState
import app.rank.screen.rankTabs
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class RankListViewModel @Inject constructor(
    application: Application,
    val comicRepository: ComicRepository
) : AndroidViewModel(application) {
    /**
     * Built from the application rather than injected, and read for the stored gender on every
     * load.
     */
    private val preferences = AppPreferences(application)
    val uiState = MutableStateFlow(RankListState())
    private var loadJob: Job? = null

    /** Loads the ranking of tab [type] for the reader's gender (1 when none is chosen). */
    fun loadRankList(type: Int, isComic: Boolean) {
        // An index outside rankTabs falls back to the first tab. For example, type -1 loads
        // rankTabs[0].
        val tab = rankTabs.getOrElse(type) { rankTabs[0] }
        // A stored gender of 0 or less is sent as 1.
        val gender = preferences.userGender.takeIf { it > 0 } ?: 1
        // Cancelling first means a quick tab switch stops the older load instead of letting both
        // run.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            RankDataLoader.load(this@RankListViewModel, isComic, if (isComic) tab.comicTag else tab.dramaTag, gender)
        }
    }
}
