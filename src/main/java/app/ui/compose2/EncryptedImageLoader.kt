package app.ui.compose2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import app.cache.ImageCache
import app.model.FeatureFlags
import com.elrovan.util.ReleaseSafeImageUrlResolver
import okhttp3.OkHttpClient
import okhttp3.Request

private val imageClient by lazy { OkHttpClient() }

/** Downloads an encrypted image, unwraps its payload and decodes it; null on any failure. */
fun fetchDecryptedBitmap(url: String): Bitmap? {
    val target = ReleaseSafeImageUrlResolver.resolveForNetwork(url).ifEmpty { return null }
    imageClient.newCall(Request.Builder().url(target).build()).execute().use { r ->
        val bytes = r.takeIf { it.isSuccessful }?.body?.bytes() ?: return null
        val plain = FeatureFlags.unwrapImage(bytes, "EncryptedImage") ?: return null
        return BitmapFactory.decodeByteArray(plain, 0, plain.size)
    }
}

/** Fills [state] with the image at [url], from the caches first, then the network. */
suspend fun FetchBitmapFromUrl(state: MutableState<Bitmap?>, url: String) = BitmapLoadEffect(state, url)

fun FetchBitmapFromUrl(url: String): Bitmap? = ImageCache.getBitmap(url)

fun FetchBitmapFallback(url: String): Bitmap? = fetchDecryptedBitmap(url)

fun FetchProducedBitmap(url: String): Bitmap? = FetchBitmapFromUrl(url) ?: FetchBitmapFallback(url)?.also { ApplyBitmapToState(url, it) }

fun ApplyBitmapToState(url: String, bitmap: Bitmap) = ImageCache.putBitmap(url, bitmap)

/** EncryptedImage in the form CoverCardContent calls: [placeholderColor] fills the image's bounds until the picture draws over it. */
@Composable
fun EncryptedImage(url: String?, placeholderColor: Color, contentDescription: String?, mod: Modifier, ct: ContentScale) =
    EncryptedImage(url = url, contentDescription = contentDescription, modifier = mod.background(placeholderColor), contentScale = ct)
