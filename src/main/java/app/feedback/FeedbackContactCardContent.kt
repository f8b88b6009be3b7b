/*
 * Renders the optional single-line contact field of the feedback form, bound to the contact value
 * of FeedbackUiState. The field shows valueState.value.contact and sends every edit to
 * viewModel.onContactChange, so its text changes only when the view model writes the new value
 * back into that state. Its styling matches the feedback text box, minus the length counter.
 */
package app.feedback

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.elrovan.ui.screens.feedback.FeedbackViewModel

@Composable
fun FeedbackContactCardContent(
    valueState: State<FeedbackUiState>,
    viewModel: FeedbackViewModel
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // This is a fixed Chinese header marking the contact details as optional; unlike
        // FeedbackCardContent2, the label is not a parameter.
        Text(
            text = "联系方式（选填）",
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold
        )

        Spacer(Modifier.height(12.dp))

        // Reading State here makes the composable recompose whenever the contact value changes.
        val value = valueState.value

        // singleLine keeps input to one row, so Enter adds no line break. placeholder and
        // leadingIcon reuse the slot lambdas held in FeedbackIcons instead of building them here.
        OutlinedTextField(
            value = value.contact,
            onValueChange = viewModel::onContactChange,
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            singleLine = true,
            placeholder = FeedbackIcons.placeholder,
            leadingIcon = FeedbackIcons.leadingIcon,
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
