/*
 * Wraps a callback so that invoking it first runs originalLambda and then asks
 * NavigationHelper.navigate to open "sub_page_root" on navController, with kind choosing one of
 * three NavConfigLambda pop-up configurations.
 */
package com.elrovan.ui.navigation

import androidx.navigation.NavHostController

/**
 * Runs [originalLambda], then navigates to "sub_page_root" with the nav config chosen by [kind].
 */
class PopToSubPageRootAction(
    val originalLambda: () -> Unit,
    val navController: NavHostController,
    val kind: Int,
): () -> Unit {
    override fun invoke() {
        originalLambda()
        // kind 0 maps to POP_UP_NONE and 1 to POP_UP_DEFAULT; any other value, such as 2 or -1,
        // maps to POP_UP_EXCLUSIVE.
        when (this.kind) {
            0 -> {
                NavigationHelper.navigate(
                    this.navController,
                    "sub_page_root",
                    NavConfigLambda.POP_UP_NONE
                )
            }

            1 -> {
                NavigationHelper.navigate(
                    this.navController,
                    "sub_page_root",
                    NavConfigLambda.POP_UP_DEFAULT
                )
            }

            else -> {
                NavigationHelper.navigate(
                    this.navController,
                    "sub_page_root",
                    NavConfigLambda.POP_UP_EXCLUSIVE
                )
            }
        }
    }
}
