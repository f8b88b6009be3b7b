/*
 * Builds the app's main screen, with four tab contents stacked in one Box, a navigation host for
 * sub-pages, and a bottom bar on top, plus three modal dialogs for update, rejection and signature
 * notices. Each tab is composed the first time it is selected and stays composed after that.
 * Switching tabs only changes its zIndex. The current NavController route decides whether the tabs
 * or the nav host sit in front and whether the bottom bar is drawn. The dialogs turn a
 * DownloadProgress subtype into boolean flags and pass them on to their surface composables.
 */
package app.ui.main

import android.graphics.Bitmap
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.zIndex
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.elrovan.data.model.AppVersion
import com.elrovan.ui.navigation.NavigationHelper
import com.elrovan.ui.navigation.Screen
import discover.DiscoverTabContent
import home.HomeTabContent
import mine.MineTabContent
import app.ui.compose2.rememberQrCodeBitmap
import app.ui.following.FollowingScreen
import app.signing.RejectionInfo
import app.signing.SoftIssue
import state.AppRuntimeState
import app.update.ReaderState
import app.update.DownloadProgress

/**
 * Defaults to null, so when no provider is present the Following tab's writes through
 * navState?.value are skipped. The Following tab sets a ContentType here just before it switches
 * to the home tab.
 */
val LocalNavState = compositionLocalOf<MutableState<ContentType>?> { null }
/**
 * Without a provider, readers get a state built from FeatureState(true, true).
 */
val LocalTabState = compositionLocalOf<MutableState<FeatureState>> { mutableStateOf(FeatureState(true, true)) }

/**
 * Wraps the bar in a full-width surface at 85% alpha. Clicks report the item's list index, which
 * MainScreen uses directly as the tab number.
 */
@Composable
fun CustomBottomNavBar(
    items: List<Screen>,
    selectedIndex: Int,
    onTabClick: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = MaterialTheme.colorScheme.surface.copy(alpha = 0.85f),
        tonalElevation = 0.dp
    ) {
        BottomNavBarContent(items = items, onTabClick = onTabClick, selectedIndex = selectedIndex)
    }
}

/**
 * Keeps tab selection and a video id in saveable state and routes every tab action either into
 * navController.navigate or into a tab switch. accountPromotionToken and paymentResult are only
 * acknowledged through their handled callbacks. initialTab is forwarded to the Mine tab, while the
 * selected tab always starts at 0.
 */
@Composable
fun MainScreen(
    superState: AppRuntimeState? = null,
    mainActivityIntentFlag: Int = 0,
    onMainActivityIntentFlagConsumed: (Boolean) -> Unit = {},
    accountPromotionToken: String? = null,
    onAccountPromotionTokenHandled: () -> Unit = {},
    paymentResult: Int? = null,
    onPaymentResultHandled: () -> Unit = {},
    initialTab: Int = 0,
    onBackPressAtRoot: () -> Unit = {},
) {
    val navController = rememberNavController()
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    val navState = LocalNavState.current

    // selectedTab is the visible tab (0 home, 1 following, 2 discover, 3 mine), and
    // selectedNavIndex is the set of tabs opened so far. Both survive recreation.
    var selectedTab by rememberSaveable { mutableIntStateOf(0) }
    var selectedNavIndex by rememberSaveable { mutableStateOf(setOf<Int>()) }
    // -1 means no saved video. The nav host's last callback resets it to that value.
    var savedVideoId by rememberSaveable { mutableIntStateOf(-1) }
    // Updated only by bottom bar taps. Programmatic switches such as onLoginClick or onBackToHome
    // leave it unchanged.
    var lastSelectedTab by rememberSaveable { mutableIntStateOf(0) }

    // Adds the current tab to the opened set during composition, so its Box below gets composed.
    // For example, starting from an empty set gives {0}, and tapping tab 2 then gives {0, 2}. The
    // guard means the state is written only once per new tab.
    if (selectedTab !in selectedNavIndex) {
        selectedNavIndex = selectedNavIndex + selectedTab
    }

    // Computed once with no key, so later changes to superState are ignored. Review mode is chosen
    // when its isReviewMode field equals 0.
    val isReviewMode = remember { superState != null && superState.isReviewMode == 0 }
    val reviewStartDestination = if (isReviewMode) "gender_select" else "sub_page_root"
    val currentRoute = navBackStackEntry?.destination?.route
    // A null route, before the graph has a destination, counts as the root.
    val isSubRoot = currentRoute == null || currentRoute == "sub_page_root"
    val showBottomNav = isSubRoot && selectedTab == 0

    // Runs on first composition and again each time the flag flips. The bar counts as "shown" here
    // only on the root route with the home tab selected.
    LaunchedEffect(showBottomNav) {
        onMainActivityIntentFlagConsumed(showBottomNav)
    }

    val context = LocalContext.current
    val backPressState = remember { BackPressState() }
    // Always enabled. On a sub-page it pops one entry, and at the root it hands the press to
    // BackPressState.
    BackHandler {
        if (!isSubRoot) {
            navController.popBackStack()
        } else {
            backPressState.onBackPressed(context)
        }
    }

    // Fires once per distinct non-null value. The value itself is not read here.
    LaunchedEffect(accountPromotionToken) {
        if (accountPromotionToken != null) onAccountPromotionTokenHandled()
    }

    LaunchedEffect(paymentResult) {
        if (paymentResult != null) onPaymentResultHandled()
    }

    Box(modifier = Modifier
        .fillMaxSize()
        .background(MaterialTheme.colorScheme.background)) {
        // Tabs leave room for the bottom bar only while it is shown.
        val tabModifier = if (isSubRoot) {
            // The nav bar inset plus 56.dp keeps tab content clear of the bottom bar.
            Modifier
                .navigationBarsPadding()
                .padding(bottom = 56.dp)
        } else {
            Modifier
        }
        // Tabs stay composed once opened; the selected one is raised and each
        // one swallows touches so they never reach the layers below.
        val interactionSource = remember { MutableInteractionSource() }

        // The selected tab gets zIndex 1 and the others get -1. The empty clickable stops touches
        // on the top tab from falling through to hidden tabs. isActive is false whenever a
        // sub-page covers the tabs.
        if (0 in selectedNavIndex) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .then(tabModifier)
                    .zIndex(if (selectedTab == 0) 1f else -1f)
                    .clickable(interactionSource = interactionSource, indication = null) {}
            ) {
                // Every callback navigates straight to the route string the tab supplies.
                HomeTabContent(
                    isActive = selectedTab == 0 && isSubRoot,
                    lastSelectedTab = lastSelectedTab,
                    mainActivityIntentFlag = mainActivityIntentFlag,
                    savedVideoId = savedVideoId,
                    onDramaClick = { route -> navController.navigate(route) },
                    onSearchClick = { route -> navController.navigate(route) },
                    onHistoryClick = { route -> navController.navigate(route) },
                    onCategoryClick = { route -> navController.navigate(route) },
                    onRankingClick = { route -> navController.navigate(route) },
                    onBannerClick = { route -> navController.navigate(route) },
                    onNoticeClick = { route -> navController.navigate(route) },
                    onCollectionClick = { route -> navController.navigate(route) },
                    onMoreClick = { route -> navController.navigate(route) }
                )
            }
        }

        if (1 in selectedNavIndex) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .then(tabModifier)
                    .zIndex(if (selectedTab == 1) 1f else -1f)
                    .clickable(interactionSource = interactionSource, indication = null) {}
            ) {
                // Ids arrive as strings and go through toLongOrNull. "42" navigates to the detail
                // route for 42L, while "abc" does nothing.
                FollowingScreen(
                    isActive = selectedTab == 1 && isSubRoot,
                    onDramaClick = { id -> id.toLongOrNull()?.let { navController.navigate(Screen.DramaDetail.createRoute(it)) } },
                    onComicClick = { id -> id.toLongOrNull()?.let { navController.navigate(Screen.ComicDetail.createRoute(it)) } },
                    onBrowseDramasClick = {
                        navState?.value = ContentType.DRAMA
                        selectedTab = 0
                    },
                    onBrowseComicsClick = {
                        navState?.value = ContentType.COMIC
                        selectedTab = 0
                    },
                    onLoginClick = { selectedTab = 3 }
                )
            }
        }
        if (2 in selectedNavIndex) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .then(tabModifier)
                    .zIndex(if (selectedTab == 2) 1f else -1f)
                    .clickable(interactionSource = interactionSource, indication = null) {}
            ) {
                // Unlike Home and Following, this tab gets no isActive flag.
                DiscoverTabContent(
                    onDramaClick = { route -> navController.navigate(route) },
                    onSearchClick = { route -> navController.navigate(route) },
                    onCategoryClick = { route -> navController.navigate(route) }
                )
            }
        }
        if (3 in selectedNavIndex) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .then(tabModifier)
                    .zIndex(if (selectedTab == 3) 1f else -1f)
                    .clickable(interactionSource = interactionSource, indication = null) {}
            ) {
                // onBackToHome switches tabs without touching the nav stack.
                MineTabContent(
                    savedVideoId = savedVideoId,
                    initialTab = initialTab,
                    onLoginClick = { route -> navController.navigate(route) },
                    onLogoutClick = { route -> navController.navigate(route) },
                    onBackToHome = { selectedTab = 0 },
                    onHistoryClick = { route -> navController.navigate(route) },
                    onCollectionClick = { route -> navController.navigate(route) },
                    onDownloadsClick = { route -> navController.navigate(route) },
                    onSettingsClick = { route -> navController.navigate(route) },
                    onFeedbackClick = { route -> navController.navigate(route) },
                    onAboutClick = { route -> navController.navigate(route) },
                    onVipClick = { route -> navController.navigate(route) },
                    onWalletClick = { route -> navController.navigate(route) }
                )
            }
        }

        // On a sub-page the host sits at zIndex 2 over the tabs with an opaque background. At the
        // root it drops to -2 with no background, so the tabs show instead.
        NavigationHelper.appNavHost(
            navController,
            Modifier
                .fillMaxSize()
                .zIndex(if (!isSubRoot) 2f else -2f)
                .then(
                    if (!isSubRoot) Modifier.background(MaterialTheme.colorScheme.background) else Modifier
                ),
            reviewStartDestination,
            {
                // Given to the host as its root-back action, it resets to home and then forwards
                // to the caller.
                selectedTab = 0
                onBackPressAtRoot()
            },
            { savedVideoId = -1 }
        )

        // At zIndex 3 the bar sits above both the tabs and the nav host. Its item order must match
        // tab numbers 0 to 3 used above.
        if (isSubRoot) {
            val items = remember { Screen.bottomNavItems }
            CustomBottomNavBar(
                items = items,
                selectedIndex = selectedTab,
                onTabClick = { index ->
                    lastSelectedTab = selectedTab
                    selectedTab = index
                },
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .zIndex(3f)
            )
        }
    }
}

/**
 * Dismissal by back press or onDismissRequest is allowed only when the prompt is not forced and
 * nothing is downloading or installing, so a failed download can still be dismissed. Outside taps
 * never dismiss. A blank or null download URL yields no QR code, and otherwise a 300-sized QR
 * bitmap is built from it. AppUpdateDialogSurface's result is invoked at once by the trailing ().
 */
@Composable
fun AppUpdateDialog(
    prompt: ReaderState,
    dlProgress: DownloadProgress,
    onUpdate: () -> Unit,
    onDismiss: () -> Unit
) {
    val isDownloading = dlProgress is DownloadProgress.Downloading
    val isInstalling = dlProgress is DownloadProgress.Installing
    val isFailed = dlProgress is DownloadProgress.Failed
    val version: AppVersion = prompt.appVersion
    // Keyed on the URL, so the value is recomputed only when the URL changes.
    val downloadUrl = remember(version.downloadUrl) { version.downloadUrl }
        ?.takeUnless { it.isBlank() }
    val qrCodeBitmap: Bitmap? = if (downloadUrl != null) rememberQrCodeBitmap(downloadUrl, 300) else null
    Dialog(
        onDismissRequest = {
            if (!prompt.isForced && !isDownloading && !isInstalling) onDismiss()
        },
        properties = DialogProperties(
            dismissOnBackPress = !prompt.isForced && !isDownloading && !isInstalling,
            dismissOnClickOutside = false
        )
    ) {
        AppUpdateDialogSurface(
            updateInfo = prompt,
            qrCode = qrCodeBitmap,
            downloading = isDownloading,
            installing = isInstalling,
            downloadProgress = dlProgress,
            failed = isFailed,
            onConfirm = onUpdate,
            onDismiss = onDismiss
        )()
    }
}

/**
 * The dialog cannot be dismissed by back press or outside taps, so it closes only through onUpdate
 * or onExit. isVerificationFailed is true exactly when the reason text is non-empty.
 */
@Composable
fun RejectionDialog(
    info: RejectionInfo,
    dlProgress: DownloadProgress,
    onUpdate: () -> Unit,
    onExit: () -> Unit
) {
    val safeMessage = info.reason
    val hasMessage = safeMessage.isNotEmpty()
    val isDownloading = dlProgress is DownloadProgress.Downloading
    val isInstalling = dlProgress is DownloadProgress.Installing
    val isFailed = dlProgress is DownloadProgress.Failed
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    ) {
        RejectionDialogSurface(
            isVerificationFailed = hasMessage,
            isDownloading = isDownloading,
            isInstalling = isInstalling,
            qrSource = info,
            progress = dlProgress,
            isFailed = isFailed,
            onUpdate = onUpdate,
            onDismiss = onExit
        )
    }
}

/**
 * Like RejectionDialog, this dialog ignores back presses and outside taps. onRestart is wired to
 * the content's confirm action.
 */
@Composable
fun SoftSignatureIssueDialog(
    issue: SoftIssue,
    onRestart: () -> Unit,
    onDismiss: () -> Unit
) {
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    ) {
        SoftSignatureDialogContent(
            issue = issue,
            onConfirm = onRestart,
            onDismiss = onDismiss
        )
    }
}

/**
 * Each item reports its list position. The filled icon is shown when selected and the outlined one
 * otherwise. Each item must have a non-null icon for whichever state it is in, or the !! throws.
 */
@Composable
private fun BottomNavBarContent(
    items: List<Screen>,
    onTabClick: (Int) -> Unit,
    selectedIndex: Int
) {
    NavigationBar(
        containerColor = MaterialTheme.colorScheme.surface,
        tonalElevation = 0.dp
    ) {
        items.forEachIndexed { index, item ->
            val isSelected = index == selectedIndex
            NavigationBarItem(
                selected = isSelected,
                onClick = { onTabClick(index) },
                icon = {
                    Icon(
                        imageVector = (if (isSelected) item.icon else item.iconOutlined)!!,
                        contentDescription = null
                    )
                },
                label = { Text(text = item.title) },
                alwaysShowLabel = true,
                interactionSource = remember { MutableInteractionSource() }
            )
        }
    }
}
