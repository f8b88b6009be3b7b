package app.feedback

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.compose.ActionBarContent
import app.ui.main.ComposeActionLambda
import com.elrovan.data.model.FindCartoonRecord
import com.elrovan.ui.screens.find.FindContentViewModel

/** Confirm button of the find-content record dialog: ComposeActionLambda type 6 closes it and deletes the record. */
@Composable
internal fun ComposeAction(
    viewModel: FindContentViewModel,
    record: FindCartoonRecord,
    recordState: MutableState<FindCartoonRecord?>,
) {
    ActionBarContent({ ComposeActionLambda(viewModel, record, recordState)() }, 5)
}
