/*
 * Builds a padded form column with a required-field label above a single-line outlined text field.
 * The field's text comes from formState, and its edits go to a KeywordInputHandler made from
 * viewModel. The field is controlled: it always displays formState.value.text, so typed characters
 * appear only once the handler's work updates that state.
 */
package app.ui.find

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elrovan.ui.screens.find.FindContentViewModel

@Composable
fun FindContentFormColumn(
    label: String,
    formState: State<FindContentState>,
    viewModel: FindContentViewModel,
    placeholder: String
) {
    // Read once here and reused for the field's text style, cursor color and border colors.
    val colorScheme = MaterialTheme.colorScheme
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A fixed parenthesised suffix is appended to the label, so callers pass the bare label.
        Text(
            text = "${label}（必填）",
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold
        )
        Spacer(modifier = Modifier.height(12.dp))
        // Reading formState.value here subscribes this composable to the state, so it recomposes
        // when the text changes. The containers stay transparent, and the unfocused border uses
        // the outline color at half alpha.
        OutlinedTextField(
            value = formState.value.text,
            onValueChange = KeywordInputHandler(viewModel, 0),
            modifier = Modifier.fillMaxWidth(),
            textStyle = LocalTextStyle.current.copy(
                color = colorScheme.onBackground,
                fontSize = 14.sp
            ),
            placeholder = { Text(text = placeholder) },
            singleLine = true,
            shape = RoundedCornerShape(12.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                cursorColor = colorScheme.primary,
                focusedBorderColor = colorScheme.primary,
                unfocusedBorderColor = colorScheme.outline.copy(alpha = 0.5f)
            )
        )
    }
}
