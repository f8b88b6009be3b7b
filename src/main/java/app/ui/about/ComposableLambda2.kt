/*
 * Holds an integer key and a callback, and when invoked as a composable it renders the screen or
 * component chosen by the key, passing the callback to it. The key is fixed at construction, so
 * each instance renders the same target every time.
 */
package app.ui.about

import androidx.compose.runtime.Composable
import app.mine.screen.promoteCard
import app.player.DrawAdOverlay
import app.settings.SettingsScreen
import app.settings.SettingsTopBar
import theater.EmptyTheaterState

class ComposableLambda2(
    private val key: Int,
    private val content: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Keys 3 and 4 both render DrawAdOverlay, and any key outside 0 through 6 renders
        // EmptyTheaterState.
        when (key) {
            0 -> {
                aboutScreen(content)
                return
            }
            1 -> {
                aboutTopBar(content)
                return
            }
            2 -> {
                promoteCard(content)
                return
            }
            3 -> {
                DrawAdOverlay(content)
                return
            }
            4 -> {
                DrawAdOverlay(content)
                return
            }
            5 -> {
                SettingsScreen(content)
                return
            }
            6 -> {
                SettingsTopBar(content)
                return
            }
            else -> {
                EmptyTheaterState(content)
                return
            }
        }
    }
}
