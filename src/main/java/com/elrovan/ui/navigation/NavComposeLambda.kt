package com.elrovan.ui.navigation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.message.ui.ConsumeDeleteErrorReference
import app.ui.compose.ActionBarContent
import com.elrovan.data.model.NotifyMessage
import com.elrovan.ui.screens.message.MessageCenterViewModel

/**
 * Message-centre dialog parts, the variant picking one: 1 the delete-error dialog's confirm button
 * (it clears the error), 2 a notice's full text in its detail dialog.
 */
@Composable
internal fun NavComposeLambda(notify: Any?, variant: Int) {
    when (variant) {
        1 -> ActionBarContent(ConsumeDeleteErrorReference(notify as MessageCenterViewModel), 14)
        2 -> Text((notify as NotifyMessage).content)
    }
}
