/*
 * Selectors mapping a message to its id, or anything to null.
 */
package app.message.ui

import com.elrovan.data.model.NotifyMessage

internal val NotifyIdSelector: (NotifyMessage) -> Any? = { it.id }

internal val NullSelector: (Any?) -> Any? = { null }
