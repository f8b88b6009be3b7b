/*
 * Offers two FeedItemContent overloads that pass all six arguments straight through and add no
 * logic of their own. A TheaterFeedItem goes to TheaterVideoPage, and a String goes to
 * ConfigUtils.showText. The compiler picks the overload from the argument types.
 */
package app.ui.compose2

import androidx.compose.runtime.Composable
import com.elrovan.data.model.TheaterFeedItem
import theater.TheaterVideoPage
import app.coroutines.ConfigUtils

@Composable
fun FeedItemContent(
    text: TheaterFeedItem,
    callback: Boolean,
    script: Function2<TheaterFeedItem, Int, Unit>,
    scripting: Function1<String, Unit>,
    replaceCallback: Function2<TheaterFeedItem, Int, Unit>,
    filledScript: Function0<Unit>
) {
    TheaterVideoPage(
        item = text,
        callback = callback,
        script = script,
        scripting = scripting,
        replaceCallback = replaceCallback,
        filledScript = filledScript
    )
}

@Composable
fun FeedItemContent(
    text: String,
    callback: Boolean,
    script: Function2<String, String, Unit>,
    scripting: Function1<String, Unit>,
    replaceCallback: Function0<Unit>,
    filledScript: Function0<Unit>
) {
    // In this overload, script takes two Strings and replaceCallback takes no arguments. The item
    // overload's versions of both take a TheaterFeedItem and an Int.
    ConfigUtils.showText(
        text = text,
        callback = callback,
        script = script,
        scripting = scripting,
        replaceCallback = replaceCallback,
        filledScript = filledScript
    )
}
