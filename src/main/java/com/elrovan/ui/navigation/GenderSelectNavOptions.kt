package com.elrovan.ui.navigation

import androidx.navigation.NavOptionsBuilder

/** Nav options that pop up to the gender select screen */
internal class GenderSelectNavOptions private constructor() : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(Screen.GenderSelect.route, NavConfigLambda.POP_UP_CONFIG)
    }

    /**
     * The private constructor keeps this shared instance the only one.
     */
    companion object {
        val instance = GenderSelectNavOptions()
    }
}
