/*
 * A stateless composable lambda object that draws the filled back-arrow icon with a fixed
 * accessibility description.
 */
package app.message.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object BackIconSingleton:@Composable ()-> Unit {
    @Composable
    override fun invoke() {
        Icon(Icons.Default.ArrowBack, contentDescription = "返回")
    }
}
