package com.elrovan.ui.navigation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.elrovan.data.model.InviteUser
import promote.InviteUserItem

/**
 * Row content of a list handed to LazyListScope.items, the kind picking the row; kind 16 is one
 * invite record of the promote page (MessageListLambda).
 */
class AppNavGraphContent(private val items: List<*>, private val kind: Int) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        when (kind) {
            16 -> InviteUserItem(items[index] as InviteUser)
        }
    }
}
