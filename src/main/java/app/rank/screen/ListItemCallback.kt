/*
 * Click handler that sends one suggestion's id to onQueryChange.
 */
package app.rank.screen

import kotlin.jvm.functions.Function0

class ListItemCallback(
    val onQueryChange: (Long) -> Unit,
    val suggestions: List<RankItem>,
    val index: Int
) : Function0<Unit> {

    override fun invoke() {
        // Index 0 sends item 1, index 1 sends item 0, any other index sends item 2; a list too
        // short for the chosen item throws.
        when (index) {
            0 -> onQueryChange(suggestions[1].id)
            1 -> onQueryChange(suggestions[0].id)
            else -> onQueryChange(suggestions[2].id)
        }
    }
}
