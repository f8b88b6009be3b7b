package download

/** Lambda delegate: Function1<String,String> that trims whitespace. */
class TrimStringFunction : (String) -> String {
    /**
     * Strips leading and trailing whitespace; an all-blank string becomes empty.
     */
    override fun invoke(value: String): String = value.trim()
    companion object { @JvmStatic val instance = TrimStringFunction() }
}
