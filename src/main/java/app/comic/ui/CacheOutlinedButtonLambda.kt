/*
 * Fills a row with an 18dp primary-tinted download icon, a 4dp gap and a 13sp label, as the
 * content of an outlined cache button.
 */
package app.comic.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CloudDownload
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal object CacheOutlinedButtonLambda {
    /**
     * The RowScope receiver limits Content to a Row-scoped block, such as a button's content slot,
     * so the icon, spacer and text sit side by side.
     */
    @Composable
    fun RowScope.Content() {
        // A null description hides the icon from accessibility services, and the text beside it
        // supplies the label.
        Icon(
            imageVector = Icons.Outlined.CloudDownload,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = MaterialTheme.colorScheme.primary
        )
        Spacer(Modifier.width(4.dp))
        Text("缓存", fontSize = 13.sp)
    }
}
