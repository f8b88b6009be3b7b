package app.elrovan.detail

import androidx.compose.runtime.Composable

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.ui.compose2.EncryptedImage
import com.elrovan.data.model.Drama

class DramaCoverCard(
    private val drama: Drama,
) : @Composable (ColumnScope) -> Unit {
    @Composable override fun invoke(scope: ColumnScope) {
        // The cover is cropped to fill the whole slot while keeping its aspect ratio.
        // EncryptedImage receives the drama id as dramaId.
        EncryptedImage(url = drama.cover, dramaId = drama.id, contentDescription = drama.title, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
    }
}
