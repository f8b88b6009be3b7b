/*
 * Inflates theater_player_view with no parent and casts its root to PlayerView, so that root must
 * be a PlayerView.
 */
package theater

import android.content.Context
import android.view.LayoutInflater
import androidx.media3.ui.PlayerView
import com.manlecheng.app.R

internal object PlayerViewFactory : (Context) -> PlayerView by { ctx ->
    LayoutInflater.from(ctx).inflate(R.layout.theater_player_view, null) as PlayerView
}
