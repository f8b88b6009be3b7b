/*
 * Shows a banner ad inside a Compose layout by building a BannerAdHelper for the position, loading
 * an ad when this composable enters composition and destroying the helper when it leaves. The
 * loaded View is kept in remembered state, and setting it recomposes this function so that
 * AndroidView hosts the view in a FrameLayout. Closing the ad sets a flag that makes later
 * compositions return early.
 */
package com.elrovan.ad

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Compose wrapper around BannerAdHelper.
 * Handles lifecycle automatically; shows nothing when CSJAdManager skips the position
 * or after the user has closed the banner.
 */
@Composable
fun BannerAdView(
    modifier: Modifier = Modifier,
    position: String = "default"
) {
    val context = LocalContext.current
    val adView = remember { mutableStateOf<View?>(null) }
    val isClosed = remember { mutableStateOf(false) }
    val shouldShow = !CSJAdManager.shouldSkipBannerAd(position) && !isClosed.value

    // Returning early drops the DisposableEffect from composition, so its onDispose runs and the
    // helper is destroyed.
    if (!shouldShow) return

    // Keyed on position: a new position builds a new helper, and the effect keyed on helper then
    // disposes the old one and loads again.
    val helper = remember(position) {
        BannerAdHelper(context, position)
    }

    DisposableEffect(helper) {
        helper.loadAd(callback = object : BannerAdHelper.BannerAdCallback {
            override fun onAdLoaded(view: View) {
                adView.value = view
            }
            // On failure adView stays null, so nothing is drawn.
            override fun onAdLoadFailed(errorCode: Int, msg: String) {}
            override fun onAdClosed() {
                isClosed.value = true
                adView.value = null
            }
        })
        onDispose { helper.destroy() }
    }

    // Until onAdLoaded sets the view, no Box is emitted and the banner takes no space.
    adView.value?.let { view ->
        Box(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            contentAlignment = Alignment.Center
        ) {
            AndroidView(
                factory = { ctx ->
                    val frameLayout = FrameLayout(ctx)
                    // 如果 view 已被其他父视图持有，先移除
                    (view.parent as? ViewGroup)?.removeView(view)
                    frameLayout.addView(view)
                    frameLayout
                },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
