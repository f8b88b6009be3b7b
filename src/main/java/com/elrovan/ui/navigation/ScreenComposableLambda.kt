/*
 * Packs the arguments of one of seven composable calls into a single object whose invoke(Composer,
 * Int) repeats that call, matching the (Composer, Int) -> Unit shape Compose uses for restart
 * lambdas. The primary constructor is private, so instances come only from the five secondary
 * constructors. Each of these fixes what the untyped slots target, label, items and modifier hold
 * for its group of composables. Three of them hard-code screenKind, while the two ViewModel
 * constructors take it from the caller. invoke switches on screenKind and casts the slots back to
 * the parameter types the chosen composable expects, so a slot filled with the wrong type fails
 * only at call time with a ClassCastException.
 */
package com.elrovan.ui.navigation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.lifecycle.ViewModel
import androidx.navigation.NavHostController
import com.elrovan.ui.screens.comic.ComicViewModel
import com.elrovan.ui.screens.discover.DiscoverViewModel
import com.elrovan.ui.screens.message.MessageCenterViewModel
import com.elrovan.ui.screens.search.SearchViewModel
import com.elrovan.ui.screens.theater.TheaterViewModel
import app.discover.DiscoverScreen
import home.FeatureCard
import message.MessageCenterScreen
import onboarding.GenderCard
import app.search.compose.SearchScreen
import theater.TheaterScreen

/**
 * Restart lambda shared by several composables; [screenKind] selects the one that is
 * called again with the stored arguments.
 */
@Suppress("UNCHECKED_CAST")
class ScreenComposableLambda private constructor(

    /**
     * Which composable to render.
     * 0 = AppNavHost, 1 = DiscoverScreen, 2 = FeatureCard,
     * 3 = MessageCenterScreen, 4 = GenderCard, 5 = SearchScreen, else = TheaterScreen.
     */
    val screenKind: Int,

    /**
     * Primary object: NavHostController, ViewModel, ImageVector or String
     * depending on [screenKind].
     */
    val target: Any?,

    /**
     * Secondary object, e.g. a String or a callback.
     */
    val label: Any?,

    /**
     * Third object, e.g. a List or a callback.
     */
    val items: Any?,

    /**
     * The Modifier passed to the composable, or another argument for composables without one.
     */
    val modifier: Any?,

    /**
     * The () -> Unit lambda passed to the composable.
     */
    val onAction: () -> Unit,

    /**
     * The changed flags passed to the composable.
     */
    val changedFlags: Int,

    /**
     * Last flag argument passed through to the composable.
     */
    val extraFlags: Int
) : (Composer, Int) -> Unit {

    /** Arguments for [NavigationHelper.appNavHost]. */
    constructor(
        navController: NavHostController,
        modifier: Modifier,
        text: String,
        onAction: () -> Unit,
        secondaryAction: () -> Unit,
        changedFlags: Int,
        extraFlags: Int
    ) : this(
        screenKind = 0,
        target = navController,
        label = text,
        items = secondaryAction,
        modifier = modifier,
        onAction = onAction,
        changedFlags = changedFlags,
        extraFlags = extraFlags
    )

    /** Arguments for GenderCard. */
    constructor(
        icon: ImageVector,
        text: String,
        items: List<*>,
        modifier: Modifier,
        onAction: () -> Unit,
        changedFlags: Int,
        extraFlags: Int
    ) : this(
        screenKind = 4,
        target = icon,
        label = text,
        items = items,
        modifier = modifier,
        onAction = onAction,
        changedFlags = changedFlags,
        extraFlags = extraFlags
    )

    /** Arguments for FeatureCard. */
    constructor(
        label: String,
        target: String,
        items: List<*>,
        modifier: Modifier,
        onAction: () -> Unit,
        changedFlags: Int,
        extraFlags: Int
    ) : this(
        screenKind = 2,
        target = target,
        label = label,
        items = items,
        modifier = modifier,
        onAction = onAction,
        changedFlags = changedFlags,
        extraFlags = extraFlags
    )

    /** Arguments for DiscoverScreen and TheaterScreen. */
    constructor(
        viewModel: ViewModel,
        modifier: Any?,
        label: Function<*>,
        items: Function<*>,
        onAction: () -> Unit,
        changedFlags: Int,
        extraFlags: Int,
        screenKind: Int
    ) : this(
        screenKind = screenKind,
        target = viewModel,
        label = label,
        items = items,
        modifier = modifier,
        onAction = onAction,
        changedFlags = changedFlags,
        extraFlags = extraFlags
    )

    /** Arguments for MessageCenterScreen and SearchScreen. */
    constructor(
        viewModel: ViewModel,
        onAction: () -> Unit,
        modifier: Function1<*, *>,
        label: Function1<*, *>,
        items: Function<*>,
        changedFlags: Int,
        extraFlags: Int,
        screenKind: Int
    ) : this(
        screenKind = screenKind,
        target = viewModel,
        label = label,
        items = items,
        modifier = modifier,
        onAction = onAction,
        changedFlags = changedFlags,
        extraFlags = extraFlags
    )

    /**
     * The changed argument given by the caller is ignored; the stored changedFlags are used
     * instead, with the lowest bit set by or 1 and then passed through updateChangedFlags before
     * going to the composable along with the untouched extraFlags.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Any value outside 0 to 5, for example 6 or -1, reaches the else branch and renders
        // TheaterScreen. There the modifier slot is a one-argument callback, label takes two
        // arguments and items takes three.
        when (this.screenKind) {
            // The argument order differs from the constructor: onAction goes fourth and
            // secondaryAction, stored in items, fifth, after the String label and before the
            // composer.
            0 -> NavigationHelper.appNavHost(
                this.target as NavHostController,
                this.modifier as Modifier,
                this.label as String,
                this.onAction,
                this.items as (() -> Unit),
                composer,
                updateChangedFlags(this.changedFlags or 1),
                this.extraFlags
            )
            // GenderCard takes its icon from target and its option list from items; the list is
            // passed as List<*>, so its element types are not checked here.
            4 -> GenderCard(
                this.target as ImageVector,
                this.label as String,
                this.items as List<*>,
                this.modifier as Modifier,
                this.onAction,
                composer,
                updateChangedFlags(this.changedFlags or 1),
                this.extraFlags
            )
            // For DiscoverScreen the modifier slot carries a ComicViewModel rather than a
            // Modifier, and label and items are both (Int) -> Unit callbacks. A cast to a function
            // type checks only the arity, so a lambda with the wrong parameter type fails only
            // when it is called.
            1 -> DiscoverScreen(
                this.target as DiscoverViewModel,
                this.modifier as ComicViewModel,
                this.label as ((Int) -> Unit),
                this.items as ((Int) -> Unit),
                this.onAction,
                composer,
                updateChangedFlags(this.changedFlags or 1),
                this.extraFlags
            )
            // MessageCenterScreen receives onAction second, right after its ViewModel, then three
            // one-argument callbacks taken from modifier, label and items in that order.
            3 -> MessageCenterScreen(
                this.target as MessageCenterViewModel,
                this.onAction,
                this.modifier as ((Any?) -> Unit),
                this.label as ((Any?) -> Unit),
                this.items as ((Any?) -> Unit),
                composer,
                updateChangedFlags(this.changedFlags or 1),
                this.extraFlags
            )
            // SearchScreen takes a one-argument callback from modifier, an Int callback from label
            // and a two-argument callback from items. The constructor only requires items to be
            // some Function, so its arity is first checked here.
            5 -> SearchScreen(
                this.target as SearchViewModel,
                this.onAction,
                this.modifier as ((Any?) -> Unit),
                this.label as ((Int) -> Unit),
                this.items as ((Any?, Any?) -> Unit),
                composer,
                updateChangedFlags(this.changedFlags or 1),
                this.extraFlags
            )
            // FeatureCard reads label first and target second, the reverse of GenderCard. This
            // matches the FeatureCard constructor, which stores its first String in label and its
            // second in target.
            2 -> FeatureCard(
                this.label as String,
                this.target as String,
                this.items as List<*>,
                this.modifier as Modifier,
                this.onAction,
                composer,
                updateChangedFlags(this.changedFlags or 1),
                this.extraFlags
            )
            else -> TheaterScreen(
                this.target as TheaterViewModel,
                this.modifier as ((Any?) -> Unit),
                this.label as ((Any?, Any?) -> Unit),
                this.items as ((Any?, Any?, Any?) -> Unit),
                this.onAction,
                composer,
                updateChangedFlags(this.changedFlags or 1),
                this.extraFlags
            )
        }
    }
}
