package app.ui.main

import android.app.Activity
import android.content.Context
import android.widget.Toast

/** Double back to exit at the root: a second press within [windowMs] finishes the activity. */
class BackPressState {
    var armed = false
    var lastBackPressMs = 0L
    val windowMs = 2000L

    fun onBackPressed(context: Context) {
        val now = System.currentTimeMillis()
        val withinWindow = armed && now - lastBackPressMs in 0..windowMs
        armed = true
        lastBackPressMs = now
        if (withinWindow) (context as? Activity)?.finish()
        else Toast.makeText(context, "再按一次返回退出", Toast.LENGTH_SHORT).show()
    }
}
