/*
 * Picks one of three category tab renderings by variant, passing the same categories, selected
 * gender and change callback to each.
 */
package ui.home

import androidx.compose.runtime.Composable
import app.rank.screen.rankPillTabs
import com.elrovan.data.model.ComicCategory

@Composable
fun ReplayableContent(
    categories: List<ComicCategory>,
    selectedGender: Int,
    onGenderChange: (Int) -> Unit,
    variant: Int
) {
    // Any variant other than 0 or 1, including negatives, falls through to the rank pill tabs.
    when (variant) {
        0 -> CategoryTabs(
            categories = categories,
            selectedGender = selectedGender,
            onGenderChange = onGenderChange,
        )
        1 -> CategoryTabsImpl(
            categories = categories,
            selectedGender = selectedGender,
            onGenderChange = onGenderChange,
        )
        else -> rankPillTabs(
            categories = categories,
            selectedGender = selectedGender,
            onGenderChange = onGenderChange,
        )
    }
}
