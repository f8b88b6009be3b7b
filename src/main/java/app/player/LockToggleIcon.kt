/*
 * Returns a composable lambda for a 22 dp white lock toggle: a closed lock when locked is true, an
 * open lock otherwise.
 */
package app.player

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.outlined.LockOpen
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

fun LockToggleIcon(locked: Boolean) =
    @Composable {
        Icon(
            if (locked) Icons.Outlined.Lock else Icons.Outlined.LockOpen,
            if (locked) "解锁" else "锁屏",
            modifier = Modifier.size(22.dp),
            tint = Color.White
        )
    }
