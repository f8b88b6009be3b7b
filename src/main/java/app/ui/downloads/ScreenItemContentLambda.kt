/*
 * Supplies the per-item composable body for two lists through one Function4: the tag picks the
 * branch, and the slots change meaning with it. Tag 0 takes a LazyItemScope and an index and looks
 * up the downloaded comic there. It checks the UI state to decide whether this row is the expanded
 * one, then draws the row plus an animated LazyRowContentLambda panel that is visible only when
 * expanded. Tag 1 takes a PagerScope and a page and picks that page's feed item. It marks the item
 * current when the pager sits on it, and draws TheaterVideoPage.Content with a remembered page
 * callback. Both branches bracket their work with trace events while tracing is active.
 */
package app.ui.downloads

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.comic.ui.TheaterFeedActions
import app.download.DownloadedComicSummary
import app.ui.compose2.DispatchAction
import app.ui.pager.PagerIndexAction
import com.elrovan.data.model.TheaterFeedItem
import com.elrovan.ui.navigation.NavComposeLambda
import com.elrovan.ui.screens.downloads.DownloadsViewModel
import com.elrovan.ui.screens.theater.TheaterViewModel
import kotlin.jvm.internal.Lambda
import theater.ChapterListState
import theater.TheaterVideoPage

/**
 * Item content shared by two screens: tag 0 renders a row of the downloads list,
 * tag 1 renders a page of the theater vertical pager.
 */
class ScreenItemContentLambda private constructor(
    val tag: Int,
    val source: Any?,
    val handler: Any?,
    val uiState: State<*>,
    val target: Any?,
    val selectionState: MutableState<*>
) : Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {

    /**
     * Theater pager page. source holds the pager state, handler the action callback, target the
     * view model, and selectionState the page state passed on to PagerIndexAction.
     */
    constructor(
        pagerState: PagerState,
        onAction: Function2<*, *, *>,
        uiState: State<*>,
        viewModel: TheaterViewModel,
        pageState: MutableState<*>
    ) : this(1, pagerState, onAction, uiState, viewModel, pageState)

    /**
     * Downloads row. source holds the list, handler the view model, and target the content lambda
     * handed on to LazyRowContentLambda.
     */
    constructor(
        downloads: List<*>,
        uiState: State<*>,
        viewModel: DownloadsViewModel,
        selectionState: MutableState<*>,
        content: Function3<*, *, *, *>
    ) : this(0, downloads, viewModel, uiState, content, selectionState)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (tag) {
            0 -> {
                val scope = p1 as LazyItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changedFlags = (p4 as Number).toInt()
                // Compose change flags: 0xe covers the scope, 0x70 the index
                var dirty: Int
                if ((changedFlags and 0xe) == 0) {
                    dirty = changedFlags or (if (!composer.changed(scope)) 2 else 4)
                } else {
                    dirty = changedFlags
                }
                if ((changedFlags and 0x70) == 0) {
                    dirty = dirty or (if (!composer.changed(index)) 16 else 32)
                }
                // When the flags mark both scope and index as unchanged and the composer allows
                // skipping, the whole row is skipped and its previous output is kept.
                if ((dirty and 0x2db) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -632812321, dirty, -1,
                            "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:144)"
                        )
                    }
                    // The index comes from the item count of this same list, so it is in range.
                    val item = (source as List<*>)[index]
                    val itemFlags = dirty and 0xe
                    val summary = item as DownloadedComicSummary
                    val expandedId = (uiState.value as DownloadsUiState).expandedId
                    val itemId = summary.id
                    val expanded: Boolean
                    // Rows expand by id match. With expandedId 5, a row whose id is 5 expands and
                    // the others stay collapsed; a null expandedId collapses every row.
                    if (expandedId == null || expandedId != itemId) {
                        expanded = false
                    } else {
                        expanded = true
                    }
                    val model = handler as DownloadsViewModel
                    // The click action is rebuilt on every composition, while the toggle below is
                    // remembered.
                    val onClick = DispatchAction(7, model, summary)
                    composer.startReplaceableGroup(1022767329)
                    // The toggle is recreated only on first composition or when the summary
                    // changes. Recompositions with the same summary reuse one instance, so
                    // DownloadItem sees a stable callback.
                    val changed = composer.changed(summary)
                    var remembered = composer.rememberedValue()
                    if (changed || remembered === Composer.Empty) {
                        remembered = DispatchAction(8, summary, selectionState)
                        composer.updateRememberedValue(remembered)
                    }
                    val onToggle = remembered as Function0<*>
                    composer.endReplaceableGroup()
                    DownloadsScreenKt.DownloadItem(summary, expanded, onClick, onToggle, composer, (itemFlags shr 3) and 0xe)
                    // The panel content is wrapped as a composable lambda, and AnimatedVisibility
                    // animates it in and out as expanded flips.
                    AnimatedVisibility(
                        expanded, null, null, null, null,
                        composableLambda(
                            composer, 213482262, true,
                            LazyRowContentLambda(uiState, target as Function3<*, *, *, *>, model)
                        ),
                        composer, 196608, 30
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                return Unit
            }
            else -> {
                val scope = p1 as PagerScope
                val page = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changedFlags = (p4 as Number).toInt()
                if (isTraceInProgress()) {
                    traceEventStart(
                        -176874249, changedFlags, -1,
                        "com.elrovan.ui.screens.theater.TheaterScreen.<anonymous>.<anonymous> (TheaterScreen.kt:152)"
                    )
                }
                // page must be a valid index into the chapter list items, and that element must be
                // a TheaterFeedItem; otherwise the lookup or the cast throws.
                val item = (uiState.value as ChapterListState).items[page] as TheaterFeedItem
                val pagerState = source as PagerState
                val isCurrent = pagerState.currentPage == page
                val model = target as TheaterViewModel
                val navAction = NavComposeLambda(model, 4)
                composer.startReplaceableGroup(1783048259)
                // The page callback is rebuilt when the pager state changes or when the page is
                // reported or detected as changed. Flags that already mark the page as changed
                // force a rebuild without asking the composer.
                val invalid = composer.changed(pagerState) or
                    ((((changedFlags and 0x70) xor 0x30) > 32 && composer.changed(page)) || (changedFlags and 0x30) == 32)
                var remembered = composer.rememberedValue()
                if (invalid || remembered === Composer.Empty) {
                    remembered = PagerIndexAction(pagerState, page, selectionState, 1)
                    composer.updateRememberedValue(remembered)
                }
                val onPageAction = remembered as Function1<*, *>
                composer.endReplaceableGroup()
                TheaterVideoPage.Content(
                    item, isCurrent, navAction, onPageAction, handler as Function2<*, *, *>,
                    TheaterFeedActions(page, model, uiState), composer, 8, 0
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
                return Unit
            }
        }
    }
}
