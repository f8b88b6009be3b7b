/*
 * Fills its column scope with an encrypted cover image loaded from coverUrl.
 */
package app.player

import androidx.compose.runtime.Composable

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.ui.compose2.EncryptedImage
import kotlin.jvm.functions.Function3

/**
 * 集封面图片。
 */
private class EpisodeCoverContent(private val coverUrl: String, private val episodeId: Long) : @Composable (ColumnScope) -> Unit {
    /**
     * The ColumnScope receiver is not used, so the image is placed only by its own modifier.
     */
    @Composable override fun invoke(scope: ColumnScope) {
        // Crop scales the image uniformly until it covers the whole area, trimming whatever
        // overflows instead of letterboxing.
        EncryptedImage(url = coverUrl, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
    }
}
