package ui.home

import android.view.View
import androidx.compose.runtime.Composable
import com.elrovan.data.model.Banner

class ViewBinderLambda(private val items: List<Banner>, private val callback: (Banner) -> Unit,
    private val view: View, private val selected: Boolean,
    private val kind: Int) {
    @Composable
    fun Content() {
        // Every value of kind renders BannerCarousel with the banners and callback; view and
        // selected are not used by it.
        when (kind) {
            0 -> BannerCarousel(items, callback)
            else -> {
                BannerCarousel(items, callback)
            }
        }
    }

}
