/*
 * Renders an account dialog whose remembered integer mode selects one of three forms. Mode 0 sits
 * under the "Register" tab and submits through onRegister. Mode 1 sits under the "Log in" tab and
 * submits through onLogin. Mode 2 is reached only from mode 1's "Forgot password?" link and
 * submits through onForgotPassword. The caller owns loading, errorMessage and notice and passes
 * them back in, while the dialog keeps the field text and visibility toggles. In mode 0 with a
 * non-blank notice, submitting opens a second dialog whose Agree button makes the onRegister call.
 */
package app.ui.compose2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Draws one tab: when selected it has a primary-colored fill with white medium-weight text,
 * otherwise a transparent background with onSurfaceVariant text. Horizontal padding is zero, so
 * its width comes entirely from the caller's modifier, here weight(1f).
 */
@Composable
fun TabItem(text: String, selected: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Box(modifier = modifier
        .clip(RoundedCornerShape(6.dp))
        .background(if (selected) MaterialTheme.colorScheme.primary else Color.Transparent)
        .clickable {
            onClick()
        }
        .padding(horizontal = 0.dp, vertical = 8.dp), contentAlignment = Alignment.Center) {
        Text(text = text, color = if (selected) Color.White else MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 14.sp, fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal)
    }
}

@Composable
fun AccountDialog(loading: Boolean = false, errorMessage: String? = null, notice: String? = null, onConfirm: () -> Unit = {}, onCancel: () -> Unit = {}, onRegister: (String, String) -> Unit, onLogin: (String, String) -> Unit, onForgotPassword: (String, String) -> Unit, onDismiss: () -> Unit) {
    val mode = remember { mutableIntStateOf(0) }
    val username = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val confirmPassword = remember { mutableStateOf("") }
    val passwordVisible = remember { mutableStateOf(false) }
    val confirmPasswordVisible = remember { mutableStateOf(false) }
    // Shows the notice dialog before a mode-0 submit is carried out
    val showNotice = remember { mutableStateOf(false) }
    // isLogin is true for mode 0, which the tab labels "Register". These three flags pick the
    // button label, the callback and which fields appear.
    val isLogin = mode.intValue == 0
    val isRegister = mode.intValue == 1
    val isForgot = mode.intValue == 2
    // A null or blank notice becomes null, so a notice of only spaces skips the notice dialog and
    // hides the Terms/Privacy row.
    val displayNotice = notice?.takeIf { it.isBlank().not() }
    // Modes 0 and 2 ask for the password twice
    val needsConfirmation = isLogin || isForgot
    // The mismatch is flagged only once the confirm field has text, so no error shows while the
    // user is still typing the first password.
    val passwordMismatch = needsConfirmation && confirmPassword.value.isNotEmpty() && password.value != confirmPassword.value
    // In modes 0 and 2, username "ann" with password and confirm both "abc12" stays disabled
    // because the length is 5, below 6. The same fields with "abc123" enable the button. Mode 1
    // needs only a non-blank username and password, with no length or confirm check.
    val canSubmit = if (isLogin || isForgot) username.value.isBlank().not() && password.value.length >= 6 && confirmPassword.value == password.value && !loading else username.value.isBlank().not() && password.value.isBlank().not() && !loading
    // Tapping outside the dialog is ignored while loading, and the Cancel button is disabled then
    // too.
    AlertDialog(onDismissRequest = { if (!loading) onDismiss() }, confirmButton = {
        Button(onClick = {
            if (isLogin) {
                // With a notice present, this only raises the flag; the onRegister call is made
                // later by Agree in the notice dialog.
                if (displayNotice != null) showNotice.value = true else onRegister(username.value, password.value)
            } else if (isRegister) {
                onLogin(username.value, password.value)
            } else {
                onForgotPassword(username.value, password.value)
            }
        }, enabled = canSubmit) {
            // While loading, a spinner replaces the label and canSubmit keeps the button disabled.
            if (loading) CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp) else Text(text = if (isLogin) "Register" else if (isRegister) "Log in" else "Reset password")
        }
    }, dismissButton = {
        TextButton(onClick = onDismiss, enabled = !loading) { Text(text = "Cancel") }
    }, title = {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Switching tabs clears both password fields but keeps the username, and does nothing
            // while loading. No tab is selected in mode 2, so pressing either tab leaves it.
            TabItem(text = "Register", selected = mode.intValue == 0, onClick = {
                if (!loading) {
                    mode.intValue = 0
                    password.value = ""
                    confirmPassword.value = ""
                }
            }, modifier = Modifier.weight(1f))
            TabItem(text = "Log in", selected = mode.intValue == 1, onClick = {
                if (!loading) {
                    mode.intValue = 1
                    password.value = ""
                    confirmPassword.value = ""
                }
            }, modifier = Modifier.weight(1f))
        }
    }, text = {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedTextField(value = username.value, onValueChange = { username.value = it }, label = { Text(text = "Username") }, singleLine = true, enabled = !loading, modifier = Modifier.fillMaxWidth())
            // The trailing button flips between masked and plain text. Confirm has its own
            // separate toggle.
            OutlinedTextField(value = password.value, onValueChange = { password.value = it }, label = { Text(text = "Password") }, singleLine = true, enabled = !loading, visualTransformation = if (passwordVisible.value) VisualTransformation.None else PasswordVisualTransformation(), trailingIcon = {
                TextButton(onClick = { passwordVisible.value = !passwordVisible.value }) { Text(text = if (passwordVisible.value) "Hide" else "Show") }
            }, modifier = Modifier.fillMaxWidth())
            // The confirm field and its mismatch message appear only in modes 0 and 2.
            if (needsConfirmation) {
                OutlinedTextField(value = confirmPassword.value, onValueChange = { confirmPassword.value = it }, label = { Text(text = "Confirm password") }, singleLine = true, enabled = !loading, isError = passwordMismatch, visualTransformation = if (confirmPasswordVisible.value) VisualTransformation.None else PasswordVisualTransformation(), trailingIcon = {
                    TextButton(onClick = { confirmPasswordVisible.value = !confirmPasswordVisible.value }) { Text(text = if (confirmPasswordVisible.value) "Hide" else "Show") }
                }, modifier = Modifier.fillMaxWidth())
                if (passwordMismatch) Text(text = "Passwords do not match", color = MaterialTheme.colorScheme.error, fontSize = 12.sp)
            }
            // errorMessage is shown in every mode exactly as given. Clearing it is up to the
            // caller.
            if (errorMessage != null) Text(text = errorMessage, color = MaterialTheme.colorScheme.error, fontSize = 12.sp)
            if (isRegister) {
                TextButton(onClick = {
                    if (!loading) {
                        // Entering mode 2 also clears both password fields, so the reset form
                        // starts with empty passwords.
                        mode.intValue = 2
                        password.value = ""
                        confirmPassword.value = ""
                    }
                }) { Text(text = "Forgot password?") }
            }
            // Terms calls onCancel and Privacy calls onConfirm, both disabled while loading.
            if (isLogin && displayNotice != null) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    TextButton(onClick = onCancel, enabled = !loading) { Text(text = "Terms") }
                    TextButton(onClick = onConfirm, enabled = !loading) { Text(text = "Privacy") }
                }
            }
        }
    }, shape = RoundedCornerShape(16.dp), containerColor = MaterialTheme.colorScheme.surface)
    // The flag alone is not enough: if the caller clears notice, this dialog vanishes but the flag
    // stays true, so it shows again if a notice returns.
    if (showNotice.value && displayNotice != null) {
        // Agree clears the flag, then calls onCancel, then onRegister with the current fields.
        // Decline clears the flag and calls onConfirm. Tapping outside closes it unless loading.
        AlertDialog(onDismissRequest = { if (!loading) showNotice.value = false }, confirmButton = {
            TextButton(onClick = {
                showNotice.value = false
                onCancel()
                onRegister(username.value, password.value)
            }, enabled = !loading) { Text(text = "Agree") }
        }, dismissButton = {
            TextButton(onClick = {
                showNotice.value = false
                onConfirm()
            }, enabled = !loading) { Text(text = "Decline") }
        }, title = { Text(text = "Notice") }, text = { Text(text = displayNotice) }, containerColor = MaterialTheme.colorScheme.surface)
    }
}
