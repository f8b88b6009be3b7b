/*
 * Builds the app's Compose navigation graph. AppNavGraph hosts a NavHost that starts on the
 * theater screen and fades between pages, and appNavGraphDestinations registers each route with
 * the screen it shows. Screens never touch the NavHostController themselves. They get callbacks
 * that pop the back stack, push a route built by a Screen helper, or pass an action to
 * handleNavigation with the current Context. Route arguments are typed with navArgument and read
 * back from the entry's arguments bundle, and a drama's error data moves between pages as
 * URL-encoded Gson JSON.
 */
package com.elrovan.ui.navigation

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.ui.about.AboutScreen
import app.settings.SettingsScreen
import app.comic.ui.ComicDetailScreen
import app.ui.downloads.DownloadsScreen
import app.ui.find.FindContentScreen
import app.task.TaskSquareScreen
import app.message.ui.MessageCenterScreen
import app.rank.screen.RankListScreen
import dramadetail.DramaDetailScreen
import app.search.compose.SearchScreen
import app.history.HistoryScreen
import app.history.ComicHistoryScreen
import ui.subscriptions.SubscriptionsScreen
import promote.InviteUserItem
import theater.TheaterScreen
import com.elrovan.data.model.Drama
import com.elrovan.data.model.InviteUser
import com.google.gson.Gson

/**
 * 应用导航图
 */
@Composable
fun AppNavGraph(
    navController: NavHostController,
    modifier: Modifier = Modifier
) {
    // Fade is the default for every push and pop, and a destination can override it, as the drama
    // detail route does. The destinations come from the extension below, so the theater route must
    // be registered there for startDestination to resolve.
    NavHost(
        navController = navController,
        startDestination = Screen.Theater.route,
        modifier = modifier,
        enterTransition = { AppTransitions.fadeEnter() },
        exitTransition = { AppTransitions.fadeExit() },
        popEnterTransition = { AppTransitions.fadeEnter() },
        popExitTransition = { AppTransitions.fadeExit() }
    ) { appNavGraphDestinations(navController) }
}

/** Typed query arguments of find_content; untyped ones would arrive as strings. */
private val findContentArguments = listOf(
    navArgument("tab") { type = NavType.IntType; defaultValue = 0 },
    navArgument("keyword") { type = NavType.StringType; defaultValue = "" },
    navArgument("threadId") { type = NavType.LongType; defaultValue = 0L },
)

/** Every destination of the app graph; the main screen's host (NavGraphSetup) adds them too. */
fun NavGraphBuilder.appNavGraphDestinations(navController: NavHostController) {
    run {
        // This is the start destination. Its settings button opens the system's app details page
        // through openSettings, not the in-app Settings route, and drama clicks go through a
        // DramaDetailNavigator object.
        composable(route = Screen.Theater.route) {
            val context = LocalContext.current
            TheaterScreen(
                onDramaClick = DramaDetailNavigator(navController),
                onSettingsClick = {
                    openSettings(context)
                },
                onNavigate = { action ->
                    handleNavigation(action, context)
                },
                onSearchClick = {
                    navController.navigate(Screen.Search.route)
                }
            )
        }

        // dramaId is declared as LongType, so getLong reads it back as a Long, and the elvis falls
        // back to 0L only when the arguments bundle itself is null. The detail transitions replace
        // the graph's fades when this page enters or leaves.
        composable(
            route = Screen.DramaDetail.route,
            arguments = listOf(navArgument("dramaId") { type = NavType.LongType }),
            enterTransition = { AppTransitions.detailScreenEnter() },
            exitTransition = { AppTransitions.detailScreenExit() },
            popEnterTransition = { AppTransitions.detailScreenEnter() },
            popExitTransition = { AppTransitions.detailScreenExit() }
        ) { backStackEntry ->
            val dramaId = backStackEntry.arguments?.getLong("dramaId") ?: 0L
            val context = LocalContext.current
            // The error data is sent as URL-encoded JSON inside the route, so characters such as
            // '/', '?' and '&' in it cannot break the route. Spaces are encoded as '%20'.
            DramaDetailScreen(
                dramaId = dramaId,
                onBackClick = { navController.popBackStack() },
                onNavigate = { action -> handleNavigation(action, context) },
                onErrorFeedback = { data ->
                    val json = Uri.encode(data.toJson())
                    navController.navigate(Screen.NetworkErrorFeedback.createRoute(json))
                }
            )
        }

        // The drama's error report hands on to the feedback page, prefilled by DramaErrorFeedbackNavigator.
        composable(route = Screen.NetworkErrorFeedback.route) { backStackEntry ->
            val drama = Gson().fromJson(backStackEntry.arguments?.getString("data"), Drama::class.java)
            // The effect is keyed on drama, so it runs once for the parsed value and not on every
            // recomposition. It pops this entry before forwarding, so this bridge page draws
            // nothing and does not stay on the back stack, and a back press from the next page
            // skips it.
            LaunchedEffect(drama) {
                navController.popBackStack()
                DramaErrorFeedbackNavigator(navController)(drama)
            }
        }

        // Post clicks open find content with only threadId set, so tab and keyword take
        // createRoute's defaults. The feedback button passes this comic's own id.
        composable(route = Screen.ComicDetail.route, arguments = listOf(navArgument("comicId") { type = NavType.LongType })) { backStackEntry ->
            val comicId = backStackEntry.arguments?.getLong("comicId") ?: 0L
            val context = LocalContext.current
            ComicDetailScreen(
                comicId = comicId,
                onBackClick = { navController.popBackStack() },
                onNavigate = { action -> handleNavigation(action, context) },
                onPostClick = { postId -> navController.navigate(Screen.FindContent.createRoute(threadId = postId)) },
                onFeedbackClick = { navController.navigate(Screen.Feedback.createRoute(comicId)) }
            )
        }

        // Settings and About take no arguments and only offer a way back.
        composable(route = Screen.Settings.route) {
            SettingsScreen(
                onBackClick = { navController.popBackStack() }
            )
        }

        composable(route = Screen.About.route) {
            AboutScreen(
                onBackClick = { navController.popBackStack() }
            )
        }

        // Drama clicks use an inline lambda that does the same as DramaDetailNavigator. Comic and
        // find-content clicks are handed navigator objects directly.
        composable(route = Screen.Search.route) {
            SearchScreen(
                onNavigateUp = { navController.popBackStack() },
                onDramaClick = { dramaId -> navController.navigate(Screen.DramaDetail.createRoute(dramaId)) },
                onComicClick = ComicDetailNavigator(navController),
                onFindContentClick = FindContentKeywordNavigator(navController)
            )
        }

        // History and Downloads pass their actions to handleNavigation with the current Context,
        // while ComicHistory can only pop.
        composable(route = Screen.History.route) {
            val context = LocalContext.current
            HistoryScreen(
                onNavigateUp = { navController.popBackStack() },
                onNavigate = { action -> handleNavigation(action, context) }
            )
        }

        composable(route = Screen.ComicHistory.route) {
            ComicHistoryScreen(
                onNavigateUp = { navController.popBackStack() }
            )
        }

        // Subscriptions can open drama details but not comics.
        composable(route = Screen.Subscriptions.route) {
            SubscriptionsScreen(
                onNavigateUp = { navController.popBackStack() },
                onDramaClick = { dramaId -> navController.navigate(Screen.DramaDetail.createRoute(dramaId)) }
            )
        }

        // Each argument is read with its declared type. When a route leaves one out,
        // findContentArguments supplies the default, so tab reads 0 and threadId reads 0L. For
        // example, FindContentNavigator invoked with 42 sets tab 1 and threadId 42 and leaves the
        // keyword to createRoute.
        composable(route = Screen.FindContent.route, arguments = findContentArguments) { backStackEntry ->
            FindContentScreen(
                onBack = { navController.popBackStack() },
                kind = backStackEntry.arguments?.getInt("tab") ?: 0,
                keyword = backStackEntry.arguments?.getString("keyword") ?: "",
                contentId = backStackEntry.arguments?.getLong("threadId") ?: 0
            )
        }

        // The task square route shows TaskSquareScreen. MessageCenterScreen is reached through the
        // MessageCenter route.
        composable(route = Screen.TaskSquare.route) {
            TaskSquareScreen(
                onNavigateUp = { navController.popBackStack() }
            )
        }

        composable(route = Screen.Downloads.route) {
            val context = LocalContext.current
            DownloadsScreen(
                onBackClick = { navController.popBackStack() },
                onNavigate = { action -> handleNavigation(action, context) }
            )
        }

        // A message click opens that thread's feedback history. The secondary action opens find
        // content with every createRoute default, and the tertiary one goes through
        // FindContentNavigator, which sets tab 1 and the post id.
        composable(route = Screen.MessageCenter.route) {
            MessageCenterScreen(
                onBack = { navController.popBackStack() },
                onMessageClick = { threadId ->
                    navController.navigate(Screen.FeedbackHistory.createRoute(threadId))
                },
                onSecondaryClick = {
                    navController.navigate(Screen.FindContent.createRoute())
                },
                onTertiaryClick = FindContentNavigator(navController)
            )
        }

        // Ranking, HotRank and NewRelease all render RankListScreen with the same callbacks
        // and no arguments. The screen cannot tell which of the three routes opened it.
        composable(route = Screen.Ranking.route) {
            RankListScreen(
                onBackClick = { navController.popBackStack() },
                onDramaClick = { dramaId ->
                    navController.navigate(Screen.DramaDetail.createRoute(dramaId))
                },
                onComicClick = { comicId ->
                    navController.navigate(Screen.ComicDetail.createRoute(comicId))
                }
            )
        }

        composable(route = Screen.HotRank.route) {
            RankListScreen(
                onBackClick = { navController.popBackStack() },
                onDramaClick = { dramaId ->
                    navController.navigate(Screen.DramaDetail.createRoute(dramaId))
                },
                onComicClick = { comicId ->
                    navController.navigate(Screen.ComicDetail.createRoute(comicId))
                }
            )
        }

        composable(route = Screen.NewRelease.route) {
            RankListScreen(
                onBackClick = { navController.popBackStack() },
                onDramaClick = { dramaId ->
                    navController.navigate(Screen.DramaDetail.createRoute(dramaId))
                },
                onComicClick = { comicId ->
                    navController.navigate(Screen.ComicDetail.createRoute(comicId))
                }
            )
        }
    }
}

/**
 * 邀请用户列表
 */
@Composable
fun InviteUserListContent(users: List<InviteUser>) {
    // Each user becomes one InviteUserItem row, composed only when it scrolls into view. No key is
    // given, so items are identified by position, and row state follows the index if the list is
    // reordered.
    LazyColumn {
        items(users) { user ->
            InviteUserItem(user)
        }
    }
}

/** The theater's settings button: this app's page in the system settings. */
private fun openSettings(context: Context) =
    context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))

/**
 * Gson serializes every field of the drama by reflection. The feedback bridge parses the same JSON
 * back into a Drama, so both sides must use the same model class.
 */
private fun Drama.toJson(): String = Gson().toJson(this)
