/*
 * Holds the mine tab's screen state as an immutable data class. It adds an eighteen-argument
 * constructor and a masked static copy for MineViewModel's calls. The copy takes each field either
 * from the existing state or from the passed value, depending on one bit of an int. A derived
 * property exposes the loading flag as whether the login prompt stays open.
 */
package app.mine.screen

/**
 * The defaults describe a logged-out, idle screen: no user (id 0), no dialogs, zero counts and the
 * version text 1.0.0.
 */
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
) {
    /** The first eighteen fields, as MineViewModel builds its first state. */
    constructor(
        isLoggedIn: Boolean, isGuest: Boolean, userId: Long, nickname: String?, avatar: String?, rewardDays: Int,
        appVersion: String, cacheSize: Long, historyCount: Int, comicHistoryCount: Int, isBound: Boolean, email: String?,
        isLoading: Boolean, isLoggingOut: Boolean, deviceAccountHint: String?, dialogVisible: Boolean, errorMessage: String?,
        loginDialogVisible: Boolean
    ) : this(isLoggedIn, isGuest, userId, nickname, avatar, rewardDays, appVersion, cacheSize, historyCount, comicHistoryCount,
        isBound, email, isLoading, isLoggingOut, deviceAccountHint, dialogVisible, errorMessage, loginDialogVisible, null)

    /**
     * Bit positions follow the primary constructor's field order, so bits 5 to 9 (rewardDays
     * through comicHistoryCount) have no parameter here and are never tested.
     */
    companion object {
        /**
         * The copy MineViewModel calls: bit i of [mask] set keeps field i (in declaration order) of [s];
         * a clear bit takes the given value. The count fields 5-9 and the fields after the eighteenth
         * are always kept.
         */
        @JvmStatic
        fun copy(
            s: MineUiState, isLoggedIn: Boolean, isGuest: Boolean, userId: Long, nickname: String?, avatar: String?,
            isBound: Boolean, email: String?, isLoading: Boolean, isLoggingOut: Boolean, deviceAccountHint: String?,
            dialogVisible: Boolean, errorMessage: String?, loginDialogVisible: Boolean, mask: Int
        ): MineUiState {
            // keep(b) tests bit b. For example, with mask 6 (binary 110) bits 1 and 2 are set, so
            // isGuest and userId come from s while isLoggedIn takes the argument.
            fun keep(bit: Int) = mask and (1 shl bit) != 0
            // A mask of 0 replaces all thirteen parameter-backed fields with the arguments; a mask
            // with bits 0-4 and 10-17 set returns a state equal to s.
            return s.copy(
                isLoggedIn = if (keep(0)) s.isLoggedIn else isLoggedIn,
                isGuest = if (keep(1)) s.isGuest else isGuest,
                userId = if (keep(2)) s.userId else userId,
                nickname = if (keep(3)) s.nickname else nickname,
                avatar = if (keep(4)) s.avatar else avatar,
                isBound = if (keep(10)) s.isBound else isBound,
                email = if (keep(11)) s.email else email,
                isLoading = if (keep(12)) s.isLoading else isLoading,
                isLoggingOut = if (keep(13)) s.isLoggingOut else isLoggingOut,
                deviceAccountHint = if (keep(14)) s.deviceAccountHint else deviceAccountHint,
                dialogVisible = if (keep(15)) s.dialogVisible else dialogVisible,
                errorMessage = if (keep(16)) s.errorMessage else errorMessage,
                loginDialogVisible = if (keep(17)) s.loginDialogVisible else loginDialogVisible
            )
        }
    }

    /** While a login or registration runs the login dialog stays open (ClearFlagAction). */
    val loginPrompted get() = isLoading
}
