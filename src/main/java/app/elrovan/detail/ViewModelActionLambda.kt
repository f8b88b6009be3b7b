/*
 * One class serves two roles chosen by mode. As a (String, String) -> Unit it forwards the account
 * and password to a view model submit method, and as a composable it draws a TextButton.
 */
package app.elrovan.detail

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import com.elrovan.ui.screens.detail.DramaDetailViewModel

/** Account actions of the view model (modes 0, 1 and others) and two text buttons (modes 2 and 3). */
internal class ViewModelActionLambda(
    private val viewModel: DramaDetailViewModel,
    private val mode: Int,
) : (String, String) -> Unit {
    override fun invoke(account: String, password: String) {
        // Only 0 and 1 are matched here, so modes 2 and 3 also reach submitPassword if this is
        // called as a function.
        when (mode) {
            0 -> viewModel.submitLogin(account, password)
            1 -> viewModel.submitReset(account, password)
            else -> viewModel.submitPassword(account, password)
        }
    }

    @Composable
    operator fun invoke() {
        when (mode) {
            2 -> TextButton(
                onClick = DetailActionRunner(viewModel, 3),
                content = DramaDetailSingletons.primaryLabel,
            )
            else -> TextButton(
                onClick = DetailActionRunner(viewModel, 4),
                content = DramaDetailSingletons.secondaryLabel,
            )
        }
    }
}
