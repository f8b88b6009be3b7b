/*
 * Wraps the view model's consumeDeleteError call as a no-argument function object.
 */
package app.message.ui

import com.elrovan.ui.screens.message.MessageCenterViewModel

internal class ConsumeDeleteErrorReference(private val viewModel: MessageCenterViewModel) : () -> Unit {
    override fun invoke() = viewModel.consumeDeleteError()
}
