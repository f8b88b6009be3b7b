/*
 * Draws a 20dp white unfold icon whose accessibility description follows the shared showIntro
 * state, one text while the intro is shown and another while it is hidden. Reading the value
 * during composition makes the icon recompose whenever that state changes.
 */
package app.player

import androidx.compose.runtime.Composable

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.UnfoldMore
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class CloseIconContent(private val showIntro: MutableState<Boolean>) : @Composable () -> Unit {
    @Composable override fun invoke() {
        Icon(
            Icons.Default.UnfoldMore,
            if (showIntro.value) "隐藏简介" else "显示简介",
            Modifier.size(20.dp), Color.White)
    }
}
