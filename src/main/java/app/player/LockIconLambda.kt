/*
 * Returns a composable lambda drawing a 22 dp white outlined lock icon with a fixed content
 * description for accessibility.
 */
package app.player

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

fun LockIconLambda() =
    @Composable {
        // The icon never changes; LockToggleIcon covers the open state.
        Icon(
            Icons.Outlined.Lock,
            "解锁",
            modifier = Modifier.size(22.dp),
            tint = Color.White
        )
    }
