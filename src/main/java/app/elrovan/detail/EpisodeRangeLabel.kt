/*
 * Draws the start-end text inside one episode-range chip, with padding. A selected chip uses
 * onPrimary text and any other uses onSurfaceVariant, so the text contrasts with the chip colour
 * that EpisodeListHeader picks.
 */
package app.elrovan.detail

import androidx.compose.runtime.Composable

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class EpisodeRangeLabel(
    private val rangeStart: Int,
    private val rangeEnd: Int,
    private val selected: Boolean,
) : @Composable () -> Unit {
    @Composable override fun invoke() {
        Text(
            text = "$rangeStart-$rangeEnd",
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
            color = if (selected) MaterialTheme.colorScheme.onPrimary
            else MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 13.sp,
        )
    }
}
