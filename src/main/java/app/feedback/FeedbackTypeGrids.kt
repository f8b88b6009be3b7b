/*
 * Draws the feedback-type chips for the three form variants, each a thin wrapper that passes its
 * code list to one shared FlowRow of FilterChips.
 */
package app.feedback

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/** The comic-correction types; [selected] are marked, a tap passes its feedback_type on. */
@Composable
internal fun BookCorrectionTypeGrid(selected: List<Int>, onSelect: (Int) -> Unit) = FeedbackTypeGrid(bookCorrectionTypes, selected, onSelect)

/** The drama-correction types. */
@Composable
internal fun DramaCorrectionTypeGrid(selected: List<Int>, onSelect: (Int) -> Unit) = FeedbackTypeGrid(dramaCorrectionTypes, selected, onSelect)

/** The general feedback types. */
@Composable
internal fun NormalFeedbackTypeGrid(selected: List<Int>, onSelect: (Int) -> Unit) = FeedbackTypeGrid(normalFeedbackTypes, selected, onSelect)

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun FeedbackTypeGrid(types: List<Pair<Int, String>>, selected: List<Int>, onSelect: (Int) -> Unit) {
    // Chips wrap onto new lines with 8 dp between them.
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // selected is a list, so any number of chips can be marked; a tap only reports the code,
        // and adding or removing it is left to onSelect.
        types.forEach { (code, label) -> FilterChip(selected = code in selected, onClick = { onSelect(code) }, label = { Text(label) }) }
    }
}
