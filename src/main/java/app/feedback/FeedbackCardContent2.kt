/*
 * Renders a labelled, multi-line feedback text box whose content comes from the caller's
 * FeedbackUiState and whose edits go to the view model. Data moves in a loop: the field shows
 * valueState.value.text, and each edit passes the whole new string to viewModel.onTextChange. The
 * field changes only once the view model publishes a new state. A right-aligned counter under the
 * box shows the current text length.
 */
package app.feedback

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.elrovan.ui.screens.feedback.FeedbackViewModel

/**
 * label heads the card and placeholder appears inside the empty box; both are shown exactly as
 * given.
 */
@Composable
fun FeedbackCardContent2(
    label: String,
    valueState: State<FeedbackUiState>,
    viewModel: FeedbackViewModel,
    placeholder: String
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = label,
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold
        )

        Spacer(Modifier.height(12.dp))

        // Reading the State here subscribes this composable to FeedbackUiState, so a new text
        // value triggers recomposition and the field shows it.
        val value = valueState.value

        // The field keeps no text of its own, so an edit is lost if onTextChange does not write it
        // back into the state. defaultMinSize sets at least 160.dp of height while longer text can
        // still grow the box. The counter uses String.length, which counts UTF-16 chars: "hello"
        // shows 5, and an emoji outside the basic plane counts as 2. Transparent containers let
        // the card background show through.
        OutlinedTextField(
            value = value.text,
            onValueChange = viewModel::onTextChange,
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 160.dp),
            shape = RoundedCornerShape(12.dp),
            placeholder = {
                Text(
                    text = placeholder,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 14.sp
                )
            },
            supportingText = {
                Text(
                    text = "${valueState.value.text.length}",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 12.sp,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.End
                )
            },
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = MaterialTheme.colorScheme.primary,
                unfocusedBorderColor = MaterialTheme.colorScheme.outline.copy(alpha = 0.5f),
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                cursorColor = MaterialTheme.colorScheme.primary
            ),
            textStyle = LocalTextStyle.current.copy(
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 14.sp
            )
        )
    }
}
