/*
 * Stores a group id and four callbacks and, when invoked in composition, passes them to
 * otherFunctionSection under that function's parameter names.
 */
package app.mine.screen

import androidx.compose.runtime.Composable

class RecomposeCall(
    private val groupId: Int,
    private val content: () -> Unit,
    private val placeholder: () -> Unit,
    private val actions: () -> Unit,
    private val background: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        otherFunctionSection(groupId, color = content, lookup = placeholder, action = actions, follow = background)
    }
}
