/*
 * Packs many small UI callbacks into one Function1, picked by an integer kind, with two captured
 * slots whose types depend on that kind and are cast on every call. The public invoke casts its
 * argument to the type each kind expects. It then either does the work inline or hands off to the
 * private invoke(Int) for kinds 1, 2, 5 and 6 and to onPress for kinds 9 and 10. Callers must pair
 * each kind with matching slot and argument types, since a mismatch fails with ClassCastException
 * only when the callback runs. Any kind outside 0 to 13 is handled as an IOException callback.
 */
package app.ui.compose

import android.content.Context
import android.graphics.Color
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.navigation.NavHostController
import com.elrovan.ad.RewardAdHelper
import com.elrovan.data.model.TheaterFeedItem
import com.elrovan.ui.navigation.GenderSelectNavOptions
import com.elrovan.ui.navigation.NavigationHelper
import com.elrovan.ui.navigation.NavGraphContent
import com.elrovan.ui.screens.task.TaskSquareOnDispose
import app.discover.ComposableSingletons
import app.discover.DiscoverUiState
import app.discover.GridItemSpanProvider
import app.reader.ComicPredicateMapper
import app.reader.LazyListItemsLambda
import app.comic.ui.LazyItemContent
import app.ui.main.ContentType
import app.ui.home.HomeTab
import app.telemetry.EventTracker
import app.util.handler.CoroutineContextElement
import app.semaphore.BiddingLossTask
import app.rank.screen.ScrollPagerToPage
import app.io.PendingCall
import app.io.RequestGate
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Nothing is checked at construction: first and second are plain Any? slots read differently per
 * kind, so one instance always runs the same branch.
 */
internal class ActionLambda(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : Function1<Any?, Any> {
    /**
     * Each branch's last expression is the result, so kind 0 returns the new WebView and kind 8
     * returns what TaskSquareOnDispose builds, while most other kinds return Unit.
     */
    override fun invoke(args: Any?): Any = when (kind) {
        0 -> ((args) as Context).let { ctx ->
            WebView(ctx).apply {
                val url = (second) as String
                setBackgroundColor(Color.WHITE)
                settings.apply {
                    javaScriptEnabled = true
                    domStorageEnabled = true
                    cacheMode = WebSettings.LOAD_DEFAULT
                    loadsImagesAutomatically = true
                    builtInZoomControls = false
                    displayZoomControls = false
                    allowFileAccess = false
                    allowContentAccess = false
                }
                // The first slot is passed to AdErrorValue, which becomes the WebViewClient.
                webViewClient = AdErrorValue(first as String)
                webChromeClient = WebChromeClient()
                // Loading comes last so the settings and both clients are in place before the
                // first request starts.
                loadUrl(url)
            }
        }
        // Kinds 1 and 2 share the cast to Int and differ only inside the private overload, which
        // switches on kind again.
        1 -> { invoke((args) as Int) }
        2 -> { invoke((args) as Int) }
        3 -> ((args) as LazyListScope).let { scope ->
            @Suppress("UNCHECKED_CAST")
            val items = first as List<Any?>
            val ctx = second as android.content.Context
            // Keys come from the selector applied to items, and lazy lists throw on duplicate
            // keys, so those keys must be unique across the list.
            scope.items(count = items.size, key = LazyListItemsLambda(ComicPredicateMapper.idSelector, items, 0), contentType = LazyListItemsLambda(ComicPredicateMapper.nullSelector, items, 1), itemContent = NavGraphContent(4, items, ctx))
        }
        // Items are added in order: a header, one cell per drama, then a footer only while hasMore
        // is true, so three dramas with hasMore give five grid items.
        4 -> ((args) as LazyGridScope).let { scope ->
            scope.item(span = GridItemSpanProvider.SPAN_TYPE_4, content = ComposableSingletons.lambda986963235)
            val state = first as DiscoverUiState
            val dramas = state.dramas
            @Suppress("UNCHECKED_CAST")
            val onSort = second as (Any?) -> Unit
            scope.items(count = dramas.size, contentType = LazyListItemsLambda(GridItemSpanProvider.CONTENT_TYPE_SELECTOR, dramas, 12), itemContent = LazyItemContent(dramas, onSort, 2))
            if (state.hasMore) {
                scope.item(span = GridItemSpanProvider.SPAN_TYPE_5, content = ComposableSingletons.lambda1995094040)
            }
        }
        5 -> { invoke((args) as Int) }
        6 -> { invoke((args) as Int) }
        7 -> ((args) as String).let { source ->
            @Suppress("UNCHECKED_CAST")
            val q = (second as MutableState<String>).value.trim()
            if (q.isNotEmpty()) {
                EventTracker.trackEvent("search_submit", mapOf(
                    "content_type" to (first as String),
                    "keyword_len" to q.length,
                    "source" to source
                ))
            }
        }
        8 -> ((args) as DisposableEffectScope).let { scope ->
            val bannerAd = first as RewardAdHelper
            val insertAd = second as RewardAdHelper
            // The value built here is the branch result, which a DisposableEffect body must return
            // as its dispose handle.
            TaskSquareOnDispose(bannerAd, insertAd)
        }
        9 -> { onPress((args) as Offset) }
        10 -> { onPress((args) as Offset) }
        11 -> ((args) as GraphicsLayerScope).let {
            @Suppress("UNCHECKED_CAST")
            val scaleValue = (first as Animatable<Float, *>).value; it.scaleX = scaleValue; it.scaleY = scaleValue; it.alpha = (second as Animatable<Float, *>).value
        }
        12 -> ((args) as Throwable).let { 
            ((first as CoroutineContextElement).handler).removeCallbacks((second as Runnable))
        }
        // The second slot is passed to cancel without a cast.
        13 -> ((args) as Throwable).let { (first as BiddingLossTask).cancel(second) }
        else -> { 
            ((args) as IOException).let {
                // Completing under the gate's monitor keeps this from interleaving with other code
                // synchronized on the same RequestGate.
                synchronized(first as RequestGate) {
                    (second as PendingCall).complete()
                }
            }
        }
    }

    private fun invoke(index: Int) {
        when (kind) {
            1 -> {
                // Selecting index 0 bumps the first counter on every press, even if 0 is already
                // selected: pressing 0 twice from index 2 adds two to the counter and leaves the
                // selection at 0.
                if (index == 0) {
                    val state = first as MutableIntState
                    state.intValue++
                }
                (second as MutableIntState).intValue = index
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val data = first as () -> Unit
                // The captured action runs before navigation, so its effects are in place when the
                // route is pushed.
                data()
                val navController = second as NavHostController
                NavigationHelper.navigate(navController, "sub_page_root", GenderSelectNavOptions.instance)
            }
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val items = first as List<HomeTab>
                @Suppress("UNCHECKED_CAST")
                (second as MutableState<ContentType>).value = when (items[index]) {
                    HomeTab.DRAMA -> ContentType.DRAMA
                    HomeTab.COMIC -> ContentType.COMIC
                }
            }
            else -> {
                (first as CoroutineScope).launch(block = ScrollPagerToPage(second as PagerState, index, null))
            }
        }
    }

    private fun onPress(offset: Offset) {
        when (kind) {
            9 -> { 
                @Suppress("UNCHECKED_CAST")
                val onTap = first as () -> Unit
                // The tap action runs before the flag becomes true.
                onTap()
                @Suppress("UNCHECKED_CAST")
                val state = second as MutableState<Boolean>
                state.value = true
            }
            else -> { 
                val item = first as TheaterFeedItem
                // The flag is set only for items that need no ad and have a video URL; for any
                // other item the press does nothing.
                if (!item.isAdRequired && item.videoUrl != null) {
                    @Suppress("UNCHECKED_CAST")
                    val state = second as MutableState<Boolean>
                    state.value = true
                }
            }
        }
    }
}
