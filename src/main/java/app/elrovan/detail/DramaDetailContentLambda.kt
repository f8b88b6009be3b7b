/*
 * Composable content for the drama detail activity. The themed form calls a new instance with code
 * 0 inside ElroVanTheme, so the screen itself is built in one place.
 */
package app.elrovan.detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.theme.ElroVanTheme
import com.elrovan.ui.screens.detail.DramaDetailActivity

/**
 * Action 0 builds the screen. Any other value wraps that same screen in ElroVanTheme.
 */
internal class DramaDetailContentLambda(private val dramaId: Long, private val activity: DramaDetailActivity, private val action: Int) {
    @Composable
    operator fun invoke() {
        when (action) {
            0 -> {
                // Both values are remembered with the activity as key, so recomposition reuses
                // them until the activity changes.
                val func = remember(activity) { { activity.finish() } }
                // openPlayerAction is called once here, and its result, not the call, is passed
                // on.
                val func2 = remember(activity) { activity.openPlayerAction() }
                DramaDetailComposables.dramaDetailScreen(
                    dramaId = dramaId,
                    loadNetworkImage = func,
                    logDetailEvent = func2,
                )
            }
            else -> {
                ElroVanTheme {
                    DramaDetailContentLambda(dramaId, activity, 0)()
                }
            }
        }
    }
}
