/*
 * Callback object that forwards each received string to the view model's setReplyContent.
 */
package app.ui.find

import com.elrovan.ui.screens.find.FindContentViewModel

class ReplyContentReference(private val model: FindContentViewModel) : (String) -> Unit {
    override fun invoke(value: String) {
        model.setReplyContent(value)
    }
}
