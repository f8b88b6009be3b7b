/*
 * Provides a password-change submit button and a top app bar with a back arrow, a title and a
 * server-status action. The button reads both MutableState values only when clicked, so it sends
 * whatever the fields hold at that moment. Whether it is clickable and whether it shows progress
 * are driven separately, by isActionEnabled and isLoading.
 */
package app.ui.compose2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

import app.feedback.TitleTextContent
import app.feedback.TopBarActionButton

/**
 * onConfirm receives the old password first and the new one second. isLoading does not disable the
 * button; it is only passed on as showProgress, so callers must fold loading into isActionEnabled
 * themselves.
 */
@Composable
fun ChangePasswordDialogButton(
    onConfirm: (String, String) -> Unit,
    isActionEnabled: Boolean,
    oldPassword: androidx.compose.runtime.MutableState<String>,
    newPassword: androidx.compose.runtime.MutableState<String>,
    isLoading: Boolean
) {
    Button(
        onClick = { onConfirm(oldPassword.value, newPassword.value) },
        enabled = isActionEnabled,
        colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary)
    ) {
        ChangePasswordButtonContent(showProgress = isLoading)
    }
}

/**
 * The opt-in is required because Material 3 marks TopAppBar as experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScreenContentLambda(
    title: String,
    onBack: () -> Unit,
    canOpenServerStatus: Boolean,
    canGoBack: Boolean,
    onServerStatusClick: () -> Unit
) {
    // The back arrow always calls onBack; canGoBack does not hide it here but is handed, together
    // with canOpenServerStatus, to TopBarActionButton.
    TopAppBar(
        title = { TitleTextContent(text = title) },
        navigationIcon = {
            IconButton(onClick = onBack) { Icon(Icons.Filled.ArrowBack, contentDescription = null) }
        },
        actions = {
            TopBarActionButton(canOpenServerStatus, canGoBack, onServerStatusClick)
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.background,
            titleContentColor = MaterialTheme.colorScheme.onBackground
        )
    )
}
