package app.mine.screen

data class MineUiState(
    val isLoggedIn: Boolean = false,
    val isGuest: Boolean = false,
    val userId: Long = 0L,
    val nickname: String? = null,
    val avatar: String? = null,
    val rewardDays: Int = 0,
    val appVersion: String = "1.0.0",
    val cacheSize: Long = 0L,
    val historyCount: Int = 0,
    val comicHistoryCount: Int = 0,
    val isBound: Boolean = false,
    val email: String? = null,
    val isLoading: Boolean = false,
    val isLoggingOut: Boolean = false,
    val deviceAccountHint: String? = null,
    val dialogVisible: Boolean = false,
    val errorMessage: String? = null,
    val loginDialogVisible: Boolean = false,
    val message: String? = null,
    val promptVisible: Boolean = false,
    val showChangePasswordDialog: Boolean = false
)

/** Session check: a bound token is an account login, an unbound one a guest. */
fun loginChecked(s: MineUiState, loggedIn: Boolean, bound: Boolean) =
    s.copy(isLoggedIn = loggedIn && bound, isGuest = loggedIn && !bound, isBound = bound, deviceAccountHint = null)

fun profileRefreshing(s: MineUiState, hint: String?) = s.copy(isLoading = true, deviceAccountHint = hint, errorMessage = null)

fun loadingReset(s: MineUiState) = s.copy(isLoading = false, isLoggingOut = false, errorMessage = null)
