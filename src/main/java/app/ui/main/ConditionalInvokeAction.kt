/*
 * Wraps an action so that it runs only when the reader state is not forced and no loading or
 * installing is under way.
 */
package app.ui.main

import app.update.ReaderState

internal class ConditionalInvokeAction(
    private val state: ReaderState,
    private val isLoading: Boolean,
    private val isInstalling: Boolean,
    private val onProceed: () -> Unit
) : () -> Unit {
    override fun invoke() {
        if (!state.isForced && !isLoading && !isInstalling) {
            onProceed()
        }
    }
}
