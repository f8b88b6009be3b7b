/*
 * Holds the promote screen's state as one immutable value: invite code and count, share link,
 * config, ad-free date, invite list and claim progress. Read-only aliases below map other names
 * onto these same fields.
 */
package promote

import com.elrovan.data.model.InviteUser
import com.elrovan.data.model.PromoteConfig

data class PromoteUiState(
    val loading: Boolean = false,
    val error: String? = null,
    val inviteCode: String = "",
    val inviteNum: Int = 0,
    val shareUrl: String = "",
    val canClaimInviteCode: Boolean = false,
    val config: PromoteConfig? = null,
    val freeAdUntil: String? = null,
    val inviteList: List<InviteUser> = emptyList(),
    val claimMessage: String? = null,
    val claiming: Boolean = false
) {
    /**
     * Each alias reads a field directly and stores nothing, so newCount and rewardCount both
     * return inviteNum, and a copy with a new inviteNum changes both.
     */
    val records get() = inviteList
    val newCount get() = inviteNum
    val promoteConfig get() = config
    val adStatus get() = freeAdUntil
    val rewardCount get() = inviteNum
    val claimable get() = canClaimInviteCode
    /** While a code is being claimed its dialog stays open (ClearFlagAction). */
    val hasShown get() = claiming
}
