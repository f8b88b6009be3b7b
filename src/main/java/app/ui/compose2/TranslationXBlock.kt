package app.ui.compose2

import androidx.compose.ui.graphics.GraphicsLayerScope

/** `graphicsLayer { translationX = size.width * fraction }` — offsets content horizontally by a fraction of its width. */
class TranslationXBlock(private val fraction: Float) : (GraphicsLayerScope) -> Unit {
    /**
     * For example, fraction -0.5 on a 200px-wide layer moves it 100px left.
     */
    override fun invoke(scope: GraphicsLayerScope) {
        with(scope) { translationX = size.width * fraction }
    }
}
