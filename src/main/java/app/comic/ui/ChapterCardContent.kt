/*
 * Renders a chapter's cover as a full-size, cropped image through EncryptedImage, passing the
 * chapter's comic id with the cover and using the chapter title as the content description.
 */
package app.comic.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

import com.elrovan.data.model.ComicChapter

class ChapterCardContent(private val chapter: ComicChapter) {
    @Composable
    fun invoke(scope: ColumnScope) {
        app.ui.compose2.EncryptedImage(
            chapter.cover,
            comicId = chapter.comicId,
            contentDescription = chapter.title,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }
}
