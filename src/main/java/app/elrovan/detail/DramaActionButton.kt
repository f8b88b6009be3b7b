/*
 * Draws a full-width text button, inset 16 dp on each side, that hands its drama to
 * onEpisodeSelected when tapped; the label is not built here but taken from the shared
 * FeedbackScreenLambdas.buttonContent lambda.
 */
package app.elrovan.detail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.elrovan.data.model.Drama
import app.feedback.FeedbackScreenLambdas

@Composable
internal fun LazyItemScope.DramaActionButton(
    onEpisodeSelected: (Drama) -> Unit,
    drama: Drama
) {
    TextButton(
        onClick = { onEpisodeSelected(drama) },
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        content = FeedbackScreenLambdas.buttonContent
    )
}
