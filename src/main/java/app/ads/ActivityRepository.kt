/*
 * Wraps the activity ApiService calls (share recording, free ad time, invite list and claims,
 * promotion config and info) and turns each response into a Kotlin Result. Every method treats
 * code 0 as success, and those that return data also need non-null data. Any other response, or
 * any thrown exception, becomes Result.failure. fetchFreeAdTime also passes the free-ad deadline
 * to AdEntitlementManager before it returns.
 */
package ads

import app.download.AdEntitlementManager
import com.elrovan.data.api.ApiService
import com.elrovan.data.model.FreeAdTime
import com.elrovan.data.model.InviteClaimResult
import com.elrovan.data.model.InviteUser
import com.elrovan.data.model.PageData
import com.elrovan.data.model.PromoteConfig
import com.elrovan.data.model.PromoteInfo

/**
 * 分享记录 + 免费广告时间 + 邀请奖励 + 推广返利入口。
 */
class ActivityRepository(private val api: ApiService) {

    // 记录分享
    suspend fun recordChannelShare(channel: String): Result<Unit> = try {
        // 调用接口
        val resp = api.recordShare(mapOf("channel" to channel))
        // Only code 0 succeeds. Any other code throws with resp.message, and the catch below turns
        // that into Result.failure.
        when (resp.code) {
            0 -> Result.success(Unit)
            else -> throw Exception(resp.message)
        }
    } catch (e: Exception) {
        Result.failure(e)
    }

    // 获取免费广告时间
    suspend fun fetchFreeAdTime(): Result<FreeAdTime> = try {
        // 调用接口
        val resp = api.getFreeAdTime()
        val body = resp.data
        // A success code with a null body still counts as failure, so callers never get a null
        // FreeAdTime.
        if (resp.code != 0 || body == null) throw Exception(resp.message)
        // This runs only after both checks pass, so AdEntitlementManager only sees freeAdUntil
        // from a valid response. Its return value is not used here.
        AdEntitlementManager.parseInviteRewardUntil(body.freeAdUntil)
        Result.success(body)
    } catch (e: Exception) {
        Result.failure(e)
    }

    // 获取邀请列表
    suspend fun fetchInviteList(page: Int): Result<PageData<InviteUser>> = try {
        // 调用接口
        val resp = api.getInviteList(page)
        if (resp.code != 0 || resp.data == null) throw Exception(resp.message)
        Result.success(resp.data)
    } catch (e: Exception) {
        Result.failure(e)
    }

    // 领取邀请奖励
    suspend fun claimInviteCode(code: String): Result<InviteClaimResult> = try {
        // The code is normalized before it is sent, so " ab12 " goes out as "AB12".
        val trimmed = code.trim().uppercase()
        // 调用接口
        val resp = api.claimInviteCode(mapOf("invite_code" to trimmed))
        // The same rule as the other fetches applies: a non-zero code or missing data fails with
        // the server message.
        if (resp.code != 0 || resp.data == null) throw Exception(resp.message)
        Result.success(resp.data)
    } catch (e: Exception) {
        Result.failure(e)
    }

    // 获取推广返利配置
    suspend fun fetchPromoteConfig(): Result<PromoteConfig> = try {
        // 调用接口
        val resp = api.getPromoteConfig()
        if (resp.code != 0 || resp.data == null) throw Exception(resp.message)
        Result.success(resp.data)
    } catch (e: Exception) {
        Result.failure(e)
    }

    // 获取推广返利信息
    suspend fun fetchPromoteInfo(): Result<PromoteInfo> = try {
        // 调用接口
        val resp = api.getPromoteInfo()
        if (resp.code != 0 || resp.data == null) throw Exception(resp.message)
        Result.success(resp.data)
    } catch (e: Exception) {
        Result.failure(e)
    }
}
