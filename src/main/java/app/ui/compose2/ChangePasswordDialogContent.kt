/*
 * Lays out the change-password dialog's three buttons in one row, labelled modify, cancel and
 * delete. Each forwards its click to a caller callback.
 */
package app.ui.compose2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment

/**
 * Button row of the change-password dialog.
 */
@Composable
fun ChangePasswordDialogContent(
    onPasswordChanged: (String) -> Unit,
    confirmEnabled: Boolean,
    onDismiss: () -> Unit,
    isLoading: Boolean,
    onConfirm: () -> Unit,
    passwordState: MutableState<String>,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Reads passwordState.value at click time, so the latest entered text is passed. This
        // button depends only on confirmEnabled, not isLoading.
        TextButton(onClick = { onPasswordChanged(passwordState.value) }, enabled = confirmEnabled) { Text("修改") }
        // This and the next button are disabled while isLoading is true.
        TextButton(onClick = onDismiss, enabled = !isLoading) { Text("取消") }
        TextButton(onClick = onConfirm, enabled = !isLoading) { Text("删除") }
    }
}
