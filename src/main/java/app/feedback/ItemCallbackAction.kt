/*
 * Invoking this passes the item's text to the wrapped callback.
 */
package app.feedback

class ItemCallbackAction(
  private val callback: (String) -> Unit,
  private val item: NameCardContent,
) : () -> Unit {
  override fun invoke() {
    dispatch()
  }

  private fun dispatch() {
    callback(item.text)
  }
}
