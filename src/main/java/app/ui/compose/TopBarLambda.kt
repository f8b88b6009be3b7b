/*
 * Builds one of two Material 3 top app bars, each with a title and a back button that calls
 * onBack, chosen by kind. Kind 0 gives a centered bar with plain text. Any other kind gives a
 * standard bar whose title goes through FindContentTitle.
 */
package app.ui.compose

import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import app.ui.find.FindContentTitle

internal class TopBarLambda(
    private val title: String,
    private val onBack: () -> Unit,
    private val kind: Int
) {
    /**
     * Both bar composables are experimental Material 3 APIs, hence the opt-in.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                CenterAlignedTopAppBar(title = { Text(title) }, navigationIcon = { IconButton(onClick = onBack) { BackIconLambda() } })
            }
            else -> {
                // Container and title colors are set to background and onBackground so this bar
                // blends with the screen rather than using the bar defaults.
                TopAppBar(title = { FindContentTitle(title) }, navigationIcon = { IconButton(onClick = onBack) { BackIconLambda() } }, colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.background, titleContentColor = MaterialTheme.colorScheme.onBackground))
            }
        }
    }
}
