package ui.home

import android.view.View
import androidx.compose.runtime.Composable
import com.elrovan.data.model.Banner

class ViewBinderLambda(private val items: List<Banner>, private val callback: (Banner) -> Unit,
    private val view: View, private val selected: Boolean,
    private val kind: Int) {
    @Composable
    fun Content() {
        // Every value of kind renders BannerCarousel with the same four arguments passed through
        // unchanged.
        when (kind) {
            0 -> BannerCarousel(items, callback, view, selected)
            else -> {
                BannerCarousel(items, callback, view, selected)
            }
        }
    }

}
