/*
 * Draws the empty-result item of a search list: a message quoting the current query, and a button
 * that passes on the content type and the keyword.
 */
package ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.search.compose.SubmitSearchButtonLambda

/**
 * List item content picked by kind; the search list's empty result is kind 2: 没有找到 and a button
 * asking for the title, onAction(0 comic / 1 drama, keyword).
 */
class ContentSectionLambda(private val kind: Int, private val onAction: Function2<*, *, *>, private val isComic: Boolean,
                           private val queryState: MutableState<String>) {
    /**
     * onAction is stored untyped and cast to (Int, String) -> Unit when tapped, so a function of
     * any other shape fails only at that moment.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Reading queryState here ties the item to the query, so the message and button update as
        // the text changes.
        val keyword = queryState.value
        Column(Modifier.fillMaxWidth().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text("没有找到“$keyword”相关内容", color = MaterialTheme.colorScheme.onSurfaceVariant)
            // The type is 0 when isComic is set and 1 otherwise, e.g. a drama search for "abc"
            // sends (1, "abc").
            Button(onClick = { (onAction as (Int, String) -> Unit)(if (isComic) 0 else 1, keyword) }) {
                SubmitSearchButtonLambda(keyword)(this)
            }
        }
    }
}
