package app.ui.find

import com.elrovan.ui.screens.find.FindContentViewModel
import kotlin.jvm.internal.FunctionReference

/**
 * Bound one-argument reference; invoke forwards the string to setReplyContent on the stored model.
 */
class ReplyContentReference(model: FindContentViewModel) :
    FunctionReference(
        1,
        model,
        FindContentViewModel::class.java,
        "setReplyContent",
        "setReplyContent(Ljava/lang/String;)V",
        0
    ),
    Function1<String, Unit> {
    override fun invoke(value: String) {
        (receiver as FindContentViewModel).setReplyContent(value)
    }
}
