/*
 * Routes a clicked Drama to one of two callbacks by its content type, passing only the id: type 1
 * goes to onSeries, every other type to onOther.
 */
package ui.home

import com.elrovan.data.model.Drama

class DramaTypeDispatcher(
    private val onSeries: Function1<Any, Unit>,
    private val onOther: Function1<Any, Unit>,
    private val kind: Int,
) : Function1<Drama, Unit> {
    override fun invoke(drama: Drama) { dispatch(drama) }

    fun dispatch(drama: Drama) {
        if (drama.contentType == 1) {
            onSeries.invoke(drama.id)
        } else {
            onOther.invoke(drama.id)
        }
    }

}
