/*
 * Click handler that only sets submitted to true when the prompt is single-choice and a pending
 * value exists. Otherwise it trims the value state and sends it, with the text state, to onSubmit,
 * onCancel or onRetry, depending on isSingleChoice and isPrimary.
 */
package app.ui.compose2

import androidx.compose.runtime.MutableState

class ValidatedSubmitAction(
    private val isSingleChoice: Boolean,
    private val pendingValue: String?,
    private val onSubmit: (String, String) -> Unit,
    private val isPrimary: Boolean,
    private val onCancel: (String, String) -> Unit,
    private val onRetry: (String, String) -> Unit,
    private val submitted: MutableState<Boolean>,
    private val valueState: MutableState<String>,
    private val textState: MutableState<String>
) : () -> Unit {
    override operator fun invoke() {
        when {
            isSingleChoice && pendingValue != null -> submitted.value = true
            else -> {
                // Only the value is trimmed; the text is passed on exactly as entered.
                val value = valueState.value.trim()
                val text = textState.value
                when {
                    isSingleChoice -> onSubmit(value, text)
                    isPrimary -> onCancel(value, text)
                    else -> onRetry(value, text)
                }
            }
        }
    }
}
