package com.elrovan.ui.navigation

import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

/** Nav options for returning to "sub_page_root" (the tabs) and for leaving onboarding. */
internal object NavConfigLambda {
    /** Pops the popUpTo target itself as well. */
    val POP_UP_CONFIG: PopUpToBuilder.() -> Unit = { inclusive = true }

    /** Keeps the back stack; only avoids a second root on top. */
    val POP_UP_NONE: NavOptionsBuilder.() -> Unit = { launchSingleTop = true }

    /** Pops back to the existing root. */
    val POP_UP_DEFAULT: NavOptionsBuilder.() -> Unit = {
        popUpTo("sub_page_root")
        launchSingleTop = true
    }

    /** Replaces the root with a fresh one. */
    val POP_UP_EXCLUSIVE: NavOptionsBuilder.() -> Unit = { popUpTo("sub_page_root", POP_UP_CONFIG) }
}
