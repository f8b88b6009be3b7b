/*
 * Draws a 20 dp outlined close icon labelled "Delete" for accessibility services.
 */
package app.history

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun CloseIconLambda2() {
    // The tint comes from the current MaterialTheme onSurfaceVariant colour, so it changes with
    // whichever colour scheme the theme supplies.
    Icon(
        imageVector = Icons.Outlined.Close,
        contentDescription = "Delete",
        modifier = Modifier.size(20.dp),
        tint = MaterialTheme.colorScheme.onSurfaceVariant
    )
}
