package app.reader

import androidx.compose.runtime.Composable

/** Recompose lambda that draws one comic item; [switchIndex] picks which composable. */
class ComicComposeLambda(
    val comic: com.elrovan.data.model.Comic,
    val content: () -> Unit,
    val switchIndex: Int
) {
    @Composable
    operator fun invoke() {
        // 0 draws the read-end card, 1 the recommended item, any other value the discover item.
        when (switchIndex) {
            0 -> app.reader.ReadEndComicCard(comic, content)
            1 -> com.elrovan.ui.comic.recommendedComicItem(comic, content)
            else -> com.elrovan.ui.discover.DiscoverComicItem(comic, content)
        }
    }
}
