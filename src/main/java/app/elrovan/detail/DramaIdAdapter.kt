/*
 * Fixes the id and a trailing 0 to make an episode-index callback.
 */
package app.elrovan.detail

class DramaIdAdapter(
    private val block: (Long, Int, Int) -> Unit,
    private val id: Long,
) : Function1<Int, Unit> {
    override fun invoke(episodeIndex: Int) {
        block(id, episodeIndex, 0)
    }
}
