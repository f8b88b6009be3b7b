/*
 * Shows the launcher foreground drawable as a 64 dp icon centred in a box and tinted with the
 * theme's primary colour.
 */
package app.ui.about

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.manlecheng.app.R

@Composable
internal fun AboutLogoIcon() {
    Box(contentAlignment = Alignment.Center) {
        // With a null content description, accessibility services treat the icon as decorative and
        // skip it.
        Icon(
            // 使用前景 Logo，居中对齐。
            painter = painterResource(R.drawable.ic_launcher_foreground),
            contentDescription = null,
            modifier = Modifier.size(64.dp),
            tint = MaterialTheme.colorScheme.primary,
        )
    }
}
