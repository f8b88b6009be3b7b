/*
 * Renders a titled card whose grid of feedback types is picked by two flags, and with neither flag
 * set the normal grid shows. Every grid receives the same types list from uiState and reports a
 * tapped type to viewModel.selectType.
 */
package app.feedback

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.elrovan.ui.screens.feedback.FeedbackViewModel

@Composable
fun FeedbackCardContent(
    title: String,
    isLoading: Boolean,
    isEmpty: Boolean,
    uiState: State<FeedbackUiState>,
    viewModel: FeedbackViewModel,
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
        )
        Spacer(Modifier.height(12.dp))
        // isLoading is checked first, so when both flags are true the book correction grid is
        // shown.
        if (isLoading) {
            // Reading uiState.value here subscribes the card, so a new types list recomposes
            // whichever grid is showing.
            BookCorrectionTypeGrid(uiState.value.types) { type ->
                viewModel.selectType(type)
            }
        } else if (isEmpty) {
            DramaCorrectionTypeGrid(uiState.value.types) { type ->
                viewModel.selectType(type)
            }
        } else {
            NormalFeedbackTypeGrid(uiState.value.types) { type ->
                viewModel.selectType(type)
            }
        }
    }
}
