package app.search.compose

/** No-op (Int, String) callback. */
object NoOpSecondArgLambda {

    /**
     * A shared instance for callers that need an (Int, String) callback and ignore both values.
     */
    val NO_OP: Function2<Int, String, kotlin.Unit> = { _, _ -> }
}
