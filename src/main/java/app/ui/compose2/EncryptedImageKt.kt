/*
 * Renders an image from a URL through one of three paths, and prefetches images into a shared
 * cache. EncryptedImage first shows a dark or rejection placeholder when blocked. It passes URLs
 * that UrlUtils.isEncryptedUrl rejects to Coil after resolving them, and otherwise draws a Bitmap
 * held in remembered state. loadBitmap runs outside composition and stores a bitmap only when none
 * is cached yet.
 */
package app.ui.compose2

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import app.account.UrlUtils
import app.cache.ImageCache
import app.model.FeatureFlags
import app.signing.SignatureState
import coil.compose.AsyncImage
import com.elrovan.util.ReleaseSafeImageUrlResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun EncryptedImage(
    url: String? = null,
    version: Long = 0L,
    lastModified: Long = 0L,
    contentDescription: String? = null,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop,
    comicId: Long = 0L,
    dramaId: Long = 0L,
) {
    // Collected as state, so a new challenge value recomposes this call and swaps any image for
    // the rejection placeholder.
    val rejection by SignatureState.challengeFlow.collectAsState()
    if (rejection != null || FeatureFlags.rejectionOverride() != null) {
        RejectionPlaceholder(modifier)
        return
    }
    // Feature flag guard: if disabled, show a dark placeholder instead of the image
    if (!FeatureFlags.isEnabled("EncryptedImage")) {
        Box(modifier = modifier.background(Color.DarkGray))
        return
    }
    if (url.isNullOrEmpty()) {
        Box(modifier = modifier.background(Color.DarkGray))
        return
    }
    val isEnc = UrlUtils.isEncryptedUrl(url)
    if (!isEnc) {
        // 非加密地址：直接用 AsyncImage
        val resolved by produceState<String?>(null, url) {
            value = ReleaseSafeImageUrlResolver.resolveForNetwork(url)
        }
        AsyncImage(
            model = resolved,
            contentDescription = contentDescription,
            modifier = modifier,
            contentScale = contentScale
        )
        return
    }
    // 以下逻辑仅在启用 EncryptedImage 时生效
    val bitmapState = remember(url) {
        mutableStateOf<Bitmap?>(
            if (FeatureFlags.isEnabled("EncryptedImageCache.getFromMemory")) {
                val key = ImageCache.md5Key(url)
                ImageCache.memoryCache?.get(key) as? Bitmap
            } else null
        )
    }
    // Restarts when url changes and is cancelled when the composable leaves; FetchBitmapFromUrl
    // gets the state object itself, so it can replace the bitmap drawn below.
    LaunchedEffect(url) {
        FetchBitmapFromUrl(bitmapState, url)
    }
    Box(modifier = modifier) {
        val bmp = bitmapState.value
        if (bmp != null) {
            Image(
                bitmap = bmp.asImageBitmap(),
                contentDescription = contentDescription,
                modifier = Modifier.fillMaxSize(),
                contentScale = contentScale
            )
        } else {
            Box(modifier = Modifier.fillMaxSize().background(Color.DarkGray))
        }
    }
}

suspend fun loadBitmap(url: String) {
    if (url.isEmpty()) return
    if (!UrlUtils.isEncryptedUrl(url)) return
    // A cache hit ends the call, so a URL is fetched only while it has no cached bitmap.
    val cached = withContext(Dispatchers.IO) {
        ImageCache.getBitmap(url)
    }
    if (cached != null) return
    // A failed fetch returns without caching, so the next call for the same URL tries again.
    val bmp = try {
        withContext(Dispatchers.IO) {
            fetchDecryptedBitmap(url)
        }
    } catch (e: Exception) {
        e.message
        return
    }
    // Guarded separately so an exception from putBitmap stays inside this function; a null result
    // is not stored.
    try {
        if (bmp != null) {
            ImageCache.putBitmap(url, bmp)
        }
    } catch (e: Exception) {
        e.message
    }
}
