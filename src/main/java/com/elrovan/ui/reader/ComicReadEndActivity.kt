/*
 * Shows the end-of-chapter screen for a comic and loads its data: the comic's detail plus up to 12
 * similar comics from the same category. onCreate reads the comic id and chapter number from the
 * intent and passes them, with the activity, to ReadEndComposables. fetchReadEndData is a suspend
 * loader that looks for similar comics in the static repository first and calls the API list
 * endpoint only when that gives none.
 */
package com.elrovan.ui.reader

import android.os.Bundle
import androidx.activity.compose.setContent
import app.reader.ComicIdMismatchFilter
import app.reader.comicHasCover
import app.reader.recommendationHasCover
import app.reader.ComicReadEndUiState
import app.reader.ReadEndComposables
import com.elrovan.data.api.ApiService
import ads.ComicRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ComicReadEndActivity : Hilt_ComicReadEndActivity() {

    @Inject lateinit var apiService: ApiService
    @Inject lateinit var staticRepository: ComicRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val comicId = intent.getLongExtra("comic_id", 0L)
        val chapterNum = intent.getIntExtra("chapter_num", 1)
        // A missing comic_id extra defaults to 0, so the activity closes before any content is
        // set.
        if (comicId <= 0) { finish(); return }

        // Dark theme; the loading state shows until fetchReadEndData returns and replaces it.
        setContent { ReadEndComposables(comicId, chapterNum, this, 1)() }
    }

    /**
     * Every failure is caught, so this never throws: a failed detail call, or one with a non-zero
     * code, gives a null comic and an empty list.
     */
    suspend fun fetchReadEndData(comicId: Long): ComicReadEndUiState {
        val comic = runCatching {
            val comicResp = apiService.getComicDetail(comicId)
            if (comicResp.code == 0) comicResp.data else null
        }.getOrNull()
        val categoryId = comic?.categoryId

        // Without a category id there is nothing to match similar comics against.
        if (categoryId == null) {
            return ComicReadEndUiState(false, comic, emptyList())
        }

        // Try the static repository first
        val localCached = runCatching { staticRepository.loadComicList(categoryId, 1) }
            .getOrNull()?.getOrNull()?.first
        // The id filter drops the current comic, only entries with a cover stay, and at most 12
        // are kept.
        val localFiltered = localCached?.let {
            it.asSequence()
                .filter(ComicIdMismatchFilter(comicId, 1))
                .filter(comicHasCover)
                .take(12)
                .toList()
        }

        // An empty or failed repository result does not return here and falls through to the API.
        val similar = localFiltered ?: emptyList()
        if (similar.isNotEmpty()) {
            return ComicReadEndUiState(false, comic, similar)
        }

        // Fallback to API
        val apiSimilar = runCatching {
            // Asks for page 1 with 12 items in the comic's category, matching the 12-item cap
            // below.
            val listResp = apiService.getComicList(page = 1, size = 12, categoryId = categoryId)
            if (listResp.code == 0 && listResp.data != null) {
                listResp.data!!.list
                    .asSequence()
                    .filter(ComicIdMismatchFilter(comicId, 0))
                    .filter(recommendationHasCover)
                    .take(12)
                    .toList()
            } else emptyList()
        }.getOrDefault(emptyList())

        // When the API call fails or returns a non-zero code, the state still carries the comic
        // with an empty similar list.
        return ComicReadEndUiState(false, comic, apiSimilar)
    }
}
