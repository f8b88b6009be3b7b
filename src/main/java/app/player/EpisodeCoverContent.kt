package app.player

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
private class EpisodeCoverContent(private val coverUrl: String, private val episodeId: Long) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(scope: ColumnScope, composer: Composer, composerInt: Int) {
        // The episode id is the seed. Crop fills the whole area and trims whatever overflows its
        // aspect ratio.
        EncryptedImage(imageUrl = coverUrl, seed = episodeId, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
    }
}
