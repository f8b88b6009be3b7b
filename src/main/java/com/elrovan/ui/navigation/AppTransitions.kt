package com.elrovan.ui.navigation

import android.content.Context
import android.content.Intent
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally

/** Page transitions of the app graph: a fade, and a slide from the right for detail pages. */
object AppTransitions {
    fun fadeEnter(): EnterTransition = fadeIn(tween(220))
    fun fadeExit(): ExitTransition = fadeOut(tween(220))
    fun detailScreenEnter(): EnterTransition = slideInHorizontally(tween(260)) { it } + fadeEnter()
    fun detailScreenExit(): ExitTransition = slideOutHorizontally(tween(260)) { it } + fadeExit()
}

/** Screens hand activity intents (player, reader) up; they start from the host's context. */
fun handleNavigation(intent: Intent, context: Context) = context.startActivity(intent)
