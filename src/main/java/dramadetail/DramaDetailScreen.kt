/*
 * Shows the drama detail for dramaId. Play requests arrive with an id, an episode and a progress,
 * and are turned into a player Intent built from the current context. That Intent goes to
 * onNavigate rather than being started here. Back and error feedback pass straight through.
 */
package dramadetail

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.elrovan.detail.DramaDetailComposables
import app.navigation.NavigationHelper
import com.elrovan.data.model.Drama

/** 导航图中的短剧详情：播放通过 onNavigate 交出播放页 Intent。 */
@Composable
fun DramaDetailScreen(dramaId: Long, onBackClick: () -> Unit, onNavigate: (Intent) -> Unit, onErrorFeedback: (Drama) -> Unit) {
    val context = LocalContext.current
    // The context is read during composition and captured by the lambda, so the Intent is built
    // only when play is requested.
    DramaDetailComposables.dramaDetailScreen(dramaId, onBackClick,
        { id, ep, progress -> onNavigate(NavigationHelper.createPlayerIntent(context, id, ep, progress, false)) }, onErrorFeedback)
}
