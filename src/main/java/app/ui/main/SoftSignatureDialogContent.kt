/*
 * Wraps the signature-issue dialog content in a rounded surface tinted with the tertiary gradient
 * end colour, raised 8 dp and capped at 320 dp wide, and passes the issue and both callbacks
 * through unchanged.
 */
package app.ui.main

import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.signing.SoftIssue
import app.theme.tertiaryGradientEnd

@Composable
internal fun SoftSignatureDialogContent(
    issue: SoftIssue,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    Surface(
        shape = RoundedCornerShape(20.dp),
        color = tertiaryGradientEnd,
        tonalElevation = 8.dp,
        modifier = Modifier.widthIn(max = 320.dp)
    ) {
        SignatureIssueDialogContent(issue, onConfirm, onDismiss)
    }
}
