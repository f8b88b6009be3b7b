/*
 * Holds every argument of one EnhancedRankItem call, so the call can be replayed later with a
 * fresh Composer and changed value. invoke forwards all stored values unchanged and ignores its
 * own changed argument.
 */
package app.rank.screen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class RankItemComposable(
    private val id: Int,
    private val title: String,
    private val cover: String?,
    private val viewCount: Long,
    private val rank: Int,
    private val subtitle: String?,
    private val badge: String,
    private val badgeColor: Int?,
    private val isComic: Boolean,
    private val comicId: Long,
    private val onClick: () -> Unit,
    private val changedFlags: Int,
    private val changedFlags1: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        EnhancedRankItem(
            id = this.id,
            title = this.title,
            cover = this.cover,
            viewCount = this.viewCount,
            rank = this.rank,
            subtitle = this.subtitle,
            badge = this.badge,
            badgeColor = this.badgeColor,
            isComic = this.isComic,
            comicId = this.comicId,
            onClick = this.onClick,
            composer = composer,
            changed = updateChangedFlags(this.changedFlags or 1),
            changed1 = updateChangedFlags(this.changedFlags1)
        )
    }
}
