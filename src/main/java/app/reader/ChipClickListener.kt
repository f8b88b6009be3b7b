/*
 * Makes a group of text chips act as a single choice: a click records this chip's index in the
 * shared IntRef, then greys and deselects every chip before highlighting this one.
 */
package app.reader

import android.view.View
import android.widget.TextView
import kotlin.jvm.internal.Ref

class ChipClickListener(
    private val selectedType: Ref.IntRef,
    private val typeIndex: Int,
    private val chipViews: List<TextView>,
    private val chipView: TextView
) : View.OnClickListener {
    override fun onClick(v: View?) {
        selectedType.element = typeIndex
        for (cv in chipViews) {
            cv.isSelected = false
            cv.setTextColor(android.graphics.Color.parseColor("#B0B0B0"))
        }
        // This runs after the loop, so this chip ends up selected even when it is also one of
        // chipViews.
        chipView.isSelected = true
        chipView.setTextColor(android.graphics.Color.parseColor("#FF6B6B"))
    }
}
