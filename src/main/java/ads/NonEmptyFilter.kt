package ads

/** [kind] 0 checks a list, any other kind checks the list held in a pair's first value. */
class NonEmptyFilter(
    private val kind: Int,
) : (Any) -> Boolean {

    /**
     * The value must already have the shape its kind expects, or the cast throws
     * ClassCastException.
     */
    override operator fun invoke(value: Any): Boolean = when (kind) {
        0 -> (value as List<*>).isNotEmpty()
        else -> ((value as Pair<*, *>).first as Collection<*>).isNotEmpty()
    }

    companion object {
        val listFilter = NonEmptyFilter(0)
        val pairFilter = NonEmptyFilter(1)
    }
}
