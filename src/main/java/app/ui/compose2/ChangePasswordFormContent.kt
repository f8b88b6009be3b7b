/*
 * Renders a change-password form from state the caller supplies, as a callable taking a Composer
 * and an Int. The three MutableState pairs are shared with the caller: typing writes each field's
 * text back into its state, and the visibility states drive masking. isLoading disables all three
 * fields, showMismatch marks only the confirm field and shows a message, and a non-null
 * errorMessage is shown last. invoke forwards both arguments straight to the content lambda.
 */
package app.ui.compose2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.jvm.internal.Lambda

/**
 * The class holds no state of its own. The caller reads the entered passwords from the passed-in
 * MutableState objects and decides showMismatch and errorMessage itself; the form only displays
 * those flags.
 */
class ChangePasswordFormContent(
    val isLoading: Boolean,
    val showMismatch: Boolean,
    val errorMessage: String?,
    val oldPassword: MutableState<String>,
    val oldPasswordVisible: MutableState<Boolean>,
    val newPassword: MutableState<String>,
    val newPasswordVisible: MutableState<Boolean>,
    val confirmPassword: MutableState<String>,
    val confirmPasswordVisible: MutableState<Boolean>
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    // Form body; as a compiled composable lambda it takes the same (Composer, Int) arguments as invoke.
    private val content: @Composable () -> Unit = {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top
        ) {
            // Each field is disabled while isLoading is true. Its mask depends on the visibility
            // state, which is also passed to the trailing-icon AdEventListener. When that state
            // changes, the field recomposes with VisualTransformation.None or
            // PasswordVisualTransformation.
            OutlinedTextField(
                value = oldPassword.value,
                onValueChange = { oldPassword.value = it },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                enabled = !isLoading,
                label = ButtonLabelContent.oldPasswordLabel,
                visualTransformation = if (oldPasswordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                trailingIcon = { AdEventListener(oldPasswordVisible, 2).invoke(currentComposer, 0) },
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = Color.White,
                    unfocusedTextColor = Color.White
                )
            )

            // The gaps are fixed in dp: 12 between fields, then 8 before each message and 6
            // between the two hints.
            Spacer(Modifier.height(12.dp))

            // This field follows the same pattern as the first, with its own state pair and 3
            // passed to AdEventListener.
            OutlinedTextField(
                value = newPassword.value,
                onValueChange = { newPassword.value = it },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                enabled = !isLoading,
                label = ButtonLabelContent.newPasswordLabel,
                visualTransformation = if (newPasswordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                trailingIcon = { AdEventListener(newPasswordVisible, 3).invoke(currentComposer, 0) },
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = Color.White,
                    unfocusedTextColor = Color.White
                )
            )

            Spacer(Modifier.height(12.dp))

            // This is the only field that sets isError. For example, when showMismatch is true it
            // gets error styling here and the message below, while the two fields above keep their
            // normal look.
            OutlinedTextField(
                value = confirmPassword.value,
                onValueChange = { confirmPassword.value = it },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                enabled = !isLoading,
                label = ButtonLabelContent.confirmPasswordLabel,
                visualTransformation = if (confirmPasswordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                trailingIcon = { AdEventListener(confirmPasswordVisible, 4).invoke(currentComposer, 0) },
                isError = showMismatch,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = Color.White,
                    unfocusedTextColor = Color.White
                )
            )

            // The mismatch message uses the error colour at 13sp, the same style as errorMessage
            // below.
            if (showMismatch) {
                Spacer(Modifier.height(8.dp))
                Text(
                    text = "两次输入的新密码不一致",
                    color = MaterialTheme.colorScheme.error,
                    fontSize = 13.sp
                )
            }

            // The two hint texts show whatever the state. They use onSurfaceVariant at 12sp, so
            // they read as lighter than the 13sp error lines.
            Spacer(Modifier.height(8.dp))
            Text(
                text = "如果你当前设备还保持登录，但已经不记得旧密码，可直接重设为新密码。",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 12.sp
            )
            Spacer(Modifier.height(6.dp))
            Text(
                text = "如果你已经退出登录、卸载重装或更换手机，当前还不能自助找回，请通过意见反馈联系客服处理。",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 12.sp
            )

            // Only null hides this block. An empty string still adds the 8dp spacer and an empty
            // Text.
            if (errorMessage != null) {
                Spacer(Modifier.height(8.dp))
                Text(
                    text = errorMessage,
                    color = MaterialTheme.colorScheme.error,
                    fontSize = 13.sp
                )
            }
        }
    }

    /**
     * The cast assumes content can be called with a Composer and an Int. The changed flags are
     * passed through unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as (Composer, Int) -> Unit)(composer, changed)
    }
}
