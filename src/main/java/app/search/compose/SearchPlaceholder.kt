/*
 * Wraps a text field's inner content in a Box so a hint can be drawn under it.
 */
package app.search.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

@Composable
fun SearchPlaceholder(query: String, placeholder: String, innerTextField: @Composable () -> Unit) {
    Box {
        // The hint shows only while query is empty, at 40% white; innerTextField is drawn after
        // it, so it sits on top.
        if (query.isEmpty()) Text(placeholder, color = Color.White.copy(0.4f), fontSize = 15.sp)
        innerTextField()
    }
}
