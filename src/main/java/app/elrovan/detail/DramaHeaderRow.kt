/*
 * Renders one row with a small tag icon and a primary-colored label that tells the user which
 * episodes of the drama are free.
 */
package app.elrovan.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.LocalOffer
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.elrovan.ad.CSJAdManager
import com.elrovan.data.model.Drama

@Composable
internal fun DramaHeaderRow(drama: Drama) {
    Row(
        modifier = Modifier.padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // A null contentDescription makes accessibility services skip the icon, so the label alone
        // carries the meaning.
        Icon(
            imageVector = Icons.Outlined.LocalOffer,
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = MaterialTheme.colorScheme.primary
        )
        // The 4 dp spacer keeps the 14 dp icon apart from the 12 sp label.
        Spacer(modifier = Modifier.width(4.dp))
        // The branch depends on the global CSJAdManager ad-mode check, not on the drama: in ad
        // mode a fixed text is shown and freeEpisodes is ignored, and otherwise the drama's
        // freeEpisodes value is inserted into the text.
        Text(
            text = if (CSJAdManager.isDramaAdMode()) "全集免费观看" else "前${drama.freeEpisodes}集免费",
            color = MaterialTheme.colorScheme.primary,
            fontSize = 12.sp
        )
    }
}
