/*
 * Draws the face of a gender choice card: a top-to-bottom gradient filling the space the caller
 * gives, with a large white icon and a bold label centred over it.
 */
package app.onboarding.gender

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Face of a gender card: the gradient with the icon over its label. */
@Composable
fun GenderCardContent(colors: List<Color>, icon: ImageVector, label: String) {
    // fillMaxSize makes the card's own size decide the face, and the colors run from top to bottom
    // in list order.
    Box(Modifier.fillMaxSize().background(Brush.verticalGradient(colors)), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The label doubles as the icon's content description. The white tint and text are
            // drawn the same whatever the gradient colors are.
            Icon(icon, contentDescription = label, tint = Color.White, modifier = Modifier.size(64.dp))
            // A 16 dp gap separates the 64 dp icon from the 18 sp label.
            Spacer(Modifier.height(16.dp))
            Text(label, color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        }
    }
}
