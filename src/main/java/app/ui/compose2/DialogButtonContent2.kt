/*
 * Draws a primary-coloured Material 3 button whose click runs a ValidatedSubmitAction built from
 * the captured values and the password, error and loading states, with a label from
 * ButtonLabelContent using the busy, checked and error flags.
 */
package app.ui.compose2

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class DialogButtonContent2(
    private val checked: Boolean,
    private val title: String,
    private val leadingIcon: @Composable (() -> Unit),
    private val showError: Boolean,
    private val trailingIcon: @Composable (() -> Unit),
    private val content: @Composable (() -> Unit),
    private val enabled: Boolean,
    private val passwordState: MutableState<String>,
    private val errorState: MutableState<String?>,
    private val loadingState: MutableState<Boolean>,
    private val isBusy: Boolean,
) {
    @Composable
    operator fun invoke() {
        // Keyed only on the six plain values, so the action is rebuilt when one of them changes;
        // the three states and enabled are not keys, so a new state object alone keeps the old
        // action.
        val onClick = androidx.compose.runtime.remember(
            checked, title, leadingIcon, showError, trailingIcon, content,
        ) {
            ValidatedSubmitAction(
                checked, title, leadingIcon, showError,
                trailingIcon, content, passwordState, errorState,
                loadingState,
            )
        }
        Button(onClick = onClick, enabled = enabled, colors = ButtonDefaults.buttonColors(containerColor = androidx.compose.material3.MaterialTheme.colorScheme.primary), content = { ButtonLabelContent(isBusy, checked, showError)() })
    }
}
