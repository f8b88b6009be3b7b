/*
 * Renders a Compose card that embeds an Android view taken from FeedAdCache for the given
 * position. Collecting FeedAdCache.cacheSignals makes a cache update recompose the card. One
 * effect sets canLoadAd, after 800 ms on the two detail positions, and a second effect then calls
 * FeedAdCache.preload. Nothing is drawn when CSJAdManager.shouldSkipFeedAd is true or
 * getCachedView returns null.
 */
package com.elrovan.ad

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

/**
 * FeedAdCard 内嵌信息流广告卡片组件。
 */
@Composable
fun FeedAdCard(
    modifier: Modifier = Modifier,
    position: String = "default"
) {
    val context = LocalContext.current
    // Keyed on position, so a new position starts again at false and loading waits for the effect
    // below.
    var canLoadAd by remember(position) { mutableStateOf(false) }
    val cacheMap by FeedAdCache.cacheSignals.collectAsState()
    // 读取缓存信号，缓存更新时触发重组
    cacheMap[position]

    val isDetailPosition = remember(position) {
        position == "comic_detail_feed" || position == "drama_detail_feed"
    }

    // 该位置需要跳过时不渲染广告
    if (CSJAdManager.shouldSkipFeedAd(position)) return

    // Runs again on each position change; for example, "comic_detail_feed" waits 800 ms before
    // canLoadAd turns true, while any other position turns true at once.
    LaunchedEffect(position) {
        canLoadAd = false
        if (isDetailPosition) {
            delay(800)
        }
        canLoadAd = true
    }

    // Keyed on canLoadAd as well, so preload runs only after the first effect has set it true.
    LaunchedEffect(position, canLoadAd) {
        if (canLoadAd) {
            FeedAdCache.preload(context, position)
        }
    }

    // 有缓存的广告 view 时嵌入卡片中
    val cached = FeedAdCache.getCachedView(position)
    if (cached != null) {
        androidx.compose.material3.Card(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 4.dp),
            shape = RoundedCornerShape(12.dp),
            colors = androidx.compose.material3.CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surface
            )
        ) {
            androidx.compose.foundation.layout.Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                contentAlignment = Alignment.Center
            ) {
                // A View can have only one parent, so both factory and update detach the cached
                // view from any earlier parent before adding it.
                androidx.compose.ui.viewinterop.AndroidView(
                    factory = { ctx ->
                        android.widget.FrameLayout(ctx).apply {
                            (cached.parent as? android.view.ViewGroup)?.removeView(cached)
                            addView(cached)
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    update = { frameLayout ->
                        (cached.parent as? android.view.ViewGroup)?.removeView(cached)
                        if (frameLayout.indexOfChild(cached) < 0) {
                            // Clearing first leaves the FrameLayout holding only the current
                            // cached view when a different instance arrives.
                            frameLayout.removeAllViews()
                            frameLayout.addView(cached)
                        }
                    }
                )
            }
        }
    }
}
