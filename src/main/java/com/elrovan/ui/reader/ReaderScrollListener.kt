/*
 * Drives the reader from RecyclerView scroll events. onScrolled tracks the current page, updates
 * progress text and SeekBar, debounces saving and requests the next chapter early.
 * onScrollStateChanged pauses image work while settling and, once idle, corrects the resume
 * position and checks the list bottom. Both callbacks share flags on the activity, cleared at each
 * drag and idle.
 */
package com.elrovan.ui.reader

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.reader.ReadingMode as ReadMode
import com.bumptech.glide.Glide
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * RecyclerView 的翻页滚动监听器：跟踪可见页 + 预加载 + 边读边换章。
 */
internal class ReaderScrollListener(private val activity: ComicReaderActivity) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val a = activity
        // Only a drag sets userScrolled, so scrolling before the first drag never triggers saving,
        // resume correction or scroll-mode prefetch.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            a.userScrolled = true
            // 新一次交互开始：清除上次的预取标记，允许下一章被请求
            a.prefetchRequested = false
            a.lastPrefetchChapter = null
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            a.preloader.cancelled.set(false)
            try { Glide.with(a.applicationContext).resumeRequests() } catch (_: Exception) {}
            // 结束时清除，下一轮滚动重新触发预取
            a.prefetchRequested = false
            a.lastPrefetchChapter = null
            // Unless keepPendingScroll is set, idle drops the pending jump target, using -1 and 0
            // as the empty values.
            if (!a.keepPendingScroll) {
                a.pendingPageIndex = -1
                a.pendingChapterId = 0L
            }
        } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            // While settling, the preloader is flagged cancelled, its job is stopped and Glide is
            // paused until the next idle resumes them. Glide exceptions are ignored.
            a.preloader.cancelled.set(true)
            a.preloader.job?.cancel()
            try { Glide.with(a.applicationContext).pauseRequests() } catch (_: Exception) {}
        }

        // 滚动停止时：校正续看位置，用最新 currentPageIndex 取回页对象
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !a.isChapterLoading && a.userScrolled) {
            val currentIndex = a.currentPageIndex
            if (currentIndex != -1) {
                    // A non-null chapter snaps the list without animation to that chapter's page
                    // index, flagged as not manual.
                    val autoChapter = a.computeReadingProgress()
                    if (autoChapter != null) {
                    a.scrollToPage(a.pageIndexFor(autoChapter), animated = false, manual = false)
                    }
                    val resumePos = a.getCurrentReadingPosition()
                    if (resumePos != null) {
                        a.lastChapterNum = resumePos.first
                        a.lastPageNum = resumePos.second
                    }
            }
            // 滚动模式：触底兜底——若仍在最后一页且下一章未加载，主动补一次
            if (a.readMode == ReadMode.SCROLL && a.adapter.itemCount > 0) {
                // The anchor falls back to findPageNear when the last position has no page, and
                // its chapter falls back to currentChapterNum.
                val lastVisible = a.layoutManager.findLastVisibleItemPosition()
                if (lastVisible >= a.adapter.itemCount - 1) {
                    val anchor = a.getPageAt(lastVisible) ?: a.findPageNear(lastVisible)
                    if (anchor != null) {
                        val curNum = a.findChapterNumById(anchor.chapterId) ?: a.currentChapterNum
                        val nextNum = a.findAdjacentChapter(curNum, 1)
                        // This idle request has no prefetchRequested or lastPrefetchChapter guard,
                        // since both were just cleared above.
                        if (nextNum != null && !a.hasPagesForChapter(nextNum)) {
                            a.adapter.itemCount
                            a.viewModel.prefetchNextChapter()
                        }
                    }
                }
            }

            // 末章且已触底 → 打开「已读完」
            val onLastPage = !a.reachedEnd &&
                a.readMode == ReadMode.SCROLL &&
                a.distinctChapters.isNotEmpty() &&
                a.findAdjacentChapter(a.currentChapterNum, +1) == null &&
                a.layoutManager.findLastVisibleItemPosition() == a.adapter.itemCount - 1
            if (onLastPage) {
                a.openReadEnd()
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val a = activity
        // 续看定位进行中时直接返回
        if (a.handlePendingScroll()) return
        val layoutManager = a.layoutManager
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

        val currentIndex = a.currentPageIndex
        if (currentIndex != -1) {
            a.onPageChanged(currentIndex)
            // 更新底部进度指示条
            val pageObj = a.getPageAt(currentIndex)
            if (pageObj != null) {
                // The progress text counts pages of the current page's chapter across all pages.
                // For example, page 3 of a 20-page chapter passes 3 and 20.
                val totalPages = a.pages.count { it.chapterId == pageObj.chapterId }
                a.updateProgressText(pageObj.pageNum, totalPages)
            }
            // 同步进度条 SeekBar
            if (!a.isSeeking && !a.isSyncingProgress) {
                val curPages = a.adapter.currentList
                val range = a.findCurrentChapterRange(curPages)
                if (range != null) {
                    val (start, end) = range
                    // For example, start 40, end 60 and currentIndex 65 give max 20 and a clamped
                    // progress of 20.
                    val totalPages = end - start
                    a.seekBarProgress.max = totalPages
                    a.seekBarProgress.progress = (currentIndex - start).coerceIn(0, totalPages)
                }
            }
            // 防抖保存阅读进度：重新计时
            if (a.userScrolled) {
                a.progressJob?.cancel()
                // Each scroll event restarts the 350 ms timer, so a save happens only after
                // scrolling pauses.
                a.progressJob = a.lifecycleScope.launch { delay(350); a.saveProgressNow() }
            }
        }

        if (firstVisibleItem != RecyclerView.NO_POSITION) {
            a.preloadAround(firstVisibleItem)
        }

        // 边看边换：滚动过程中检测阅读位置，提前请求下一章
        if (a.readMode == ReadMode.SCROLL && !a.isChapterLoading && a.userScrolled) {
            val curPages = a.adapter.currentList
            val range = a.findCurrentChapterRange(curPages)
            val isScrollingDown = dy > 0
            val totalCount = a.adapter.itemCount

            if (range != null && currentIndex != -1) {
                val (chStart, chEnd) = range
                // For example, a range end of 60 with current index 53 leaves 7, which is inside
                // the 8-page window.
                val positionRemaining = chEnd - currentIndex

                // ── 预取：阅读距章节末尾 ≤8 页且下一章未加载时，提前请求 ──
                if (isScrollingDown && positionRemaining <= 8) {
                    val nextNum = a.findAdjacentChapter(a.currentChapterNum, +1)
                    val nextPages = nextNum != null && a.hasPagesForChapter(nextNum)
                    // prefetchRequested lets this fire once until the next drag or idle clears it.
                    if (nextNum != null && !nextPages && !a.prefetchRequested) {
                        a.prefetchRequested = true
                        a.viewModel.prefetchNextChapter()
                    }
                }

                // ── 最后兜底：滑到列表底部时，基于 itemCount 边界加载下一章，
                //    同一章只请求一次。
                if (isScrollingDown && totalCount > 0 && lastVisibleItem >= totalCount - 1) {
                    val lastAnchor = a.getPageAt(lastVisibleItem) ?: a.findPageNear(lastVisibleItem)
                    val lastChNum = lastAnchor?.let { a.findChapterNumById(it.chapterId) }
                    // Runs only when the bottom item's chapter is past currentChapterNum.
                    // lastPrefetchChapter limits it to one request per such chapter.
                    if (lastChNum != null && lastChNum > a.currentChapterNum) {
                        val nextNum = a.findAdjacentChapter(lastChNum, +1)
                        if (nextNum != null && !a.hasPagesForChapter(nextNum) && lastChNum != a.lastPrefetchChapter) {
                            a.lastPrefetchChapter = lastChNum
                            a.viewModel.prefetchNextChapter()
                        }
                    }
                }
            } else {
                // 边界兜底：range 缺失时基于 itemCount 判断
                if (isScrollingDown && lastVisibleItem >= totalCount - 3 && totalCount > 0) {
                    a.viewModel.prefetchNextChapter()
                }
            }
        }
    }
}
