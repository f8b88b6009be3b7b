/*
 * Wraps one untyped value and a kind code so that a single call site can render one of five
 * composables. Calling invoke casts target to the type that the given kind expects.
 */
package app.comic.ui

import androidx.compose.runtime.Composable

import app.elrovan.detail.tagsSection
import app.onboarding.gender.GenderSelectScreen
import com.elrovan.data.model.Comic
import com.elrovan.data.model.Drama
import com.elrovan.data.model.InviteUser
import com.elrovan.data.model.PromoteConfig
import promote.InviteUserItem
import promote.RewardRulesCard

/**
 * 按类型重组对应的组件。
 */
internal class SwitchableComposable(private val target: Any?, private val kind: Int) {
            /**
             * Kinds 0 to 3 map to fixed composables, and any other value goes to RewardRulesCard.
             * A target of the wrong type throws ClassCastException during composition.
             */
            @Composable
            operator fun invoke() = when (kind) {
                0 -> comicInfoSection(target as Comic)
                1 -> tagsSection(target as Drama)
                2 -> {
                    val onSelect = target as (Int) -> Unit
                    GenderSelectScreen(onSelect)
                }
                3 -> InviteUserItem(target as InviteUser)
                else -> RewardRulesCard(target as PromoteConfig)
            }
        }
