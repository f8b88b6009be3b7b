/*
 * Routes one (Any?) -> Unit callback to a FeedbackViewModel action chosen by index: 0 selects a
 * type, 1 and 2 first set tab 3 or 1, 3 updates the title, and any other index replaces the draft.
 */
package app.feedback

import com.elrovan.ui.screens.feedback.FeedbackViewModel
import kotlinx.coroutines.flow.update

private class ViewModelCallback(private val viewModel: FeedbackViewModel, private val index: Int) : (Any?) -> Unit {
        override fun invoke(p1: Any?) {
            when (index) {
                // The argument is cast by index, so a null or wrongly typed value throws; any
                // Number works, with toInt truncating fractions.
                0, 1, 2 -> invoke((p1 as Number).toInt())
                else -> invoke(p1 as String)
            }
        }

        fun invoke(p1: Int) {
            when (index) {
                0 -> viewModel.selectType(p1)
                1 -> {
                    viewModel.setTab(3)
                    viewModel.selectType(p1)
                }
                else -> {
                    viewModel.setTab(1)
                    viewModel.selectType(p1)
                }
            }
        }

        fun invoke(p1: String) {
            when (index) {
                3 -> viewModel.updateTitle(p1)
                else -> viewModel.uiState.update { it.copy(draft = p1) }
            }
        }
    }
