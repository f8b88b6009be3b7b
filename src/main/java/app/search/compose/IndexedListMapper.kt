package app.search.compose

// Maps an index to the mapped list element; every kind behaves the same
internal class IndexedListMapper(private val mapper: (Any?) -> Any?, private val items: List<Any?>, private val kind: Int) : Function1<Any?, Any?> {
    fun invoke(index: Int): Any? = mapper(items[index])
    /**
     * A non-Number argument throws, and a fractional number is truncated by toInt().
     */
    override fun invoke(p1: Any?): Any? = invoke((p1 as Number).toInt())
}
