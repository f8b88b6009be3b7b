/*
 * Holds two composable wrappers that pass their single argument straight through, modifier to
 * CommonContent and viewModel to PromoteScreen, adding nothing else.
 */
package app.ui.compose2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.elrovan.ui.screens.promote.PromoteViewModel

import app.ui.common.CommonContent
import promote.PromoteScreen

@Composable
fun CommonContentLambda(modifier: Modifier) {
    CommonContent(modifier = modifier)
}

@Composable
fun PromoteScreenLambda(viewModel: PromoteViewModel) {
    PromoteScreen(viewModel = viewModel)
}
