/*
 * Draws a small outlined contact-mail icon, tinted with the theme's onSurfaceVariant colour,
 * whenever the object is called as a composable.
 */
package app.feedback

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ContactMail
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ContactIconContent {
    @Composable
    operator fun invoke() {
        // A null content description leaves the icon out of accessibility announcements, and 20.dp
        // fixes its size whatever slot holds it.
        Icon(
            imageVector = Icons.Outlined.ContactMail,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
