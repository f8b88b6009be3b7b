/*
 * Lays out a padded column with a title above a multi-line outlined text field bound to the
 * keyword in the shared find state. Edits go from the field to a KeywordInputHandler built from
 * the view model, and the keyword reaches the field again only through inputState, so the field
 * always shows what the state holds. The field's supporting slot hosts a CharCountLabel that reads
 * the same state, which keeps the counter and the text in step.
 */
package app.ui.find

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elrovan.ui.screens.find.FindContentViewModel

class FindCardContent(
    private val title: String,
    private val inputState: State<FindContentState>,
    private val viewModel: FindContentViewModel,
    private val hint: String,
) {
    @Composable
    operator fun invoke(
        receiver: androidx.compose.foundation.layout.ColumnScope,
    ) {
        // The column is padded 16dp on every side, and Arrangement.Top keeps the title and field
        // packed at the top when the column is taller than its content.
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
        ) {
            Text(
                text = title,
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
            )
            androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(12.dp))
            // The value is read from state rather than local memory, so a keystroke appears only
            // after the handler writes the new keyword into the state. defaultMinSize gives the
            // field a starting height of 120dp that can grow with more lines, and the transparent
            // containers let the surface behind the card show through.
            OutlinedTextField(
                value = inputState.value.keyword,
                onValueChange = KeywordInputHandler(viewModel, 1),
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .defaultMinSize(minHeight = 120.dp),
                placeholder = { Text(hint) },
                supportingText = { CharCountLabel(countState = inputState)() },
                shape = androidx.compose.foundation.shape.RoundedCornerShape(12.dp),
                colors =
                    androidx.compose.material3.OutlinedTextFieldDefaults.colors(
                        focusedContainerColor = Color.Transparent,
                        unfocusedContainerColor = Color.Transparent,
                        cursorColor = MaterialTheme.colorScheme.primary,
                        focusedBorderColor = MaterialTheme.colorScheme.primary,
                        unfocusedBorderColor = MaterialTheme.colorScheme.outline.copy(alpha = 0.5f),
                    ),
                textStyle =
                    androidx.compose.material3.LocalTextStyle.current.copy(
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 14.sp,
                    ),
            )
        }
    }
}
