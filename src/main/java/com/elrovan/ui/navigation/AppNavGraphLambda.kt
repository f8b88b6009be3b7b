package com.elrovan.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import promote.PromoteScreen

/** Empty content of a destination in AppNavGraph */
internal val CatalogScreenLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
}

/** Empty content of a destination in AppNavGraph */
internal val DramaScreenLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
}

/** Lambda for PromoteScreen composable in AppNavGraph */
internal val PromoteScreenLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    PromoteScreen()
}
