package app.ui.compose2

/** A chip's click: hands [value] (the chip's category) to [onClick]. */
class DispatchAction(private val kind: Int, private val onClick: Function1<Nothing, Unit>, private val value: Any?) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() = (onClick as (Any?) -> Unit)(value)
}
