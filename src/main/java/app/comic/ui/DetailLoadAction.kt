/*
 * Detail-screen action whose kind picks the work: 0 toggles a comic favourite, 1 launches
 * ComicDetailLoader in the comic view model's scope, and any other kind stores the drama id and
 * starts drama and episode loading. target must be the view model type that kind expects, or the
 * cast throws.
 */
package app.comic.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.elrovan.ui.screens.comic.ComicDetailViewModel
import com.elrovan.ui.screens.detail.DramaDetailViewModel

import app.elrovan.detail.loadDramaCoroutine
import app.elrovan.detail.loadEpisodesCoroutine

import kotlinx.coroutines.launch

/**
 * 详情页操作
 *
 * 0. 切换漫画收藏
 * 1. 在漫画详情 ViewModel 作用域中请求数据
 * 其他. 设置当前剧 id，并启动两个加载协程
 */
class DetailLoadAction(
    private val target: ViewModel,
    private val id: Long,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> (target as ComicDetailViewModel).toggleFavorite(id)
            1 -> {
                val comicDetail = target as ComicDetailViewModel
                comicDetail.viewModelScope.launch {
                    comicDetail.ComicDetailLoader(id)
                }
            }
            else -> {
                val dramaDetail = target as DramaDetailViewModel
                // The id is stored before either coroutine starts; the two loads then run
                // concurrently and end with the view model's scope.
                dramaDetail.currentDramaId = id
                dramaDetail.viewModelScope.launch {
                    dramaDetail.loadDramaCoroutine(id)
                }
                dramaDetail.viewModelScope.launch {
                    dramaDetail.loadEpisodesCoroutine(id)
                }
            }
        }
    }
}
