package ads

import app.download.AppPreferences
import com.elrovan.data.api.ApiService
import com.elrovan.data.model.ApiResponse
import com.elrovan.data.model.DeviceAccountStatus
import com.elrovan.data.model.LoginResponse
import com.elrovan.data.model.User

/** Data of a code-0 answer, else a failure with the server's code and message. */
internal suspend fun <T> apiCall(block: suspend () -> ApiResponse<T>): Result<T> = try {
    val r = block()
    val data = r.data
    if (r.code == 0 && data != null) Result.success(data) else Result.failure(DecryptionException(r.code, r.message))
} catch (e: Exception) {
    Result.failure(e)
}

internal suspend fun apiDone(block: suspend () -> ApiResponse<Unit>): Result<Unit> = try {
    val r = block()
    if (r.code == 0) Result.success(Unit) else Result.failure(DecryptionException(r.code, r.message))
} catch (e: Exception) {
    Result.failure(e)
}

/**
 * Device (guest) account, login, profile, binding and passwords. A login-type answer stores the
 * token, the user and the device-account hint in [prefs]; logout clears them.
 */
class AccountRepository(private val api: ApiService, private val prefs: AppPreferences) {

    private fun save(r: LoginResponse): User {
        prefs.securePrefs.edit().putString("token", r.token).apply()
        saveUser(r.user)
        prefs.setBound(r.isBound || r.user.isBound)
        if (r.hasDeviceAccount) prefs.setDeviceAccountHint(r.deviceAccountHint?.displayText) else prefs.clearDeviceAccountHint()
        return r.user
    }

    private fun saveUser(u: User): User {
        prefs.saveUser(u.id, u.nickname, u.avatar)
        prefs.setBound(u.isBound)
        prefs.setEmail(u.email)
        return u
    }

    /** Guest session of this device; [ifMissing] keeps a stored token, [restore] takes back the device's bound account. */
    suspend fun register(ifMissing: Boolean = false, restore: Boolean = false): Result<User> {
        if (ifMissing && prefs.token != null) return fetchProfile()
        val body = mapOf("device_id" to prefs.orCreateDeviceId, "restore_device_account" to restore)
        return apiCall { api.register(body) }.map(::save)
    }

    suspend fun restoreDeviceAccount(): Result<User> = register(restore = true)

    suspend fun login(account: String, password: String): Result<User> =
        apiCall { api.accountLogin(mapOf("account" to account, "password" to password, "device_id" to prefs.orCreateDeviceId)) }.map(::save)

    /**
     * Registration: this device's guest account (started first when logged out) takes [account]
     * (an e-mail, else a phone number) with [password].
     */
    suspend fun fetchUser(account: String, password: String): Result<User> {
        if (prefs.token == null) register().onFailure { return Result.failure(it) }
        return if ('@' in account) bindAccount(account, null, password) else bindAccount(null, account, password)
    }

    suspend fun logout() {
        apiDone { api.logout() }
        prefs.clearUserSession()
    }

    suspend fun fetchProfile(): Result<User> = apiCall { api.getProfile() }.map(::saveUser)

    suspend fun loadUser(): Result<User> = fetchProfile()

    suspend fun fetchCurrentUser(): Result<User> = fetchProfile()

    suspend fun getUserInfo(): User? = fetchProfile().getOrNull()

    suspend fun fetchDeviceAccountStatus(): Result<DeviceAccountStatus> = apiCall { api.getDeviceAccountStatus() }

    suspend fun getDeviceAccountStatus(): Result<DeviceAccountStatus> = fetchDeviceAccountStatus()

    /** Binds this guest account to an email or phone with a password, then reloads the profile. */
    suspend fun bindAccount(email: String?, phone: String?, password: String): Result<User> {
        val account = email ?: phone ?: return Result.failure(IllegalArgumentException("请输入邮箱或手机号"))
        val body = buildMap {
            put("account", account)
            email?.let { put("email", it) }
            phone?.let { put("phone", it) }
            put("password", password)
        }
        return apiDone { api.bindAccount(body) }.mapCatching {
            prefs.clearDeviceAccountHint()
            fetchProfile().getOrElse { User(prefs.userId, null, null, true, account) }
        }
    }

    suspend fun bindDeviceAccount(email: String?, phone: String?, password: String) = bindAccount(email, phone, password)

    /** Login to the existing account [email] or [phone]. */
    suspend fun resolveDeviceAccount(email: String?, phone: String?, password: String): Result<User> {
        val account = email ?: phone ?: return Result.failure(IllegalArgumentException("请输入邮箱或手机号"))
        return login(account, password)
    }

    suspend fun loginWithDevice(email: String?, phone: String?, shortDramaId: String) = bindAccount(email, phone, shortDramaId)

    suspend fun changePassword(username: String, verificationCode: String): Result<Unit> =
        apiDone { api.changePassword(mapOf("old_password" to username, "new_password" to verificationCode)) }

    /** Asks for a reset, then sets [newPassword] for [account]. */
    suspend fun forgotPassword(account: String, newPassword: String): Result<Unit> =
        resetPassword(account).mapCatching { apiDone { api.resetPassword(mapOf("account" to account, "new_password" to newPassword)) }.getOrThrow() }

    /** Without a new password this only opens the reset for [account]. */
    suspend fun resetPassword(account: String, newPassword: String? = null): Result<Unit> =
        if (newPassword != null) forgotPassword(account, newPassword) else apiDone { api.forgotPassword(mapOf("account" to account)) }
}
