/*
 * Saves the chosen gender under user_gender and passes the same code to the callback: index 0 maps
 * to 1 and any other index maps to 2. apply writes asynchronously, and the callback runs right
 * after it.
 */
package app.onboarding.gender

import app.download.AppPreferences

/** 性别选择图标点击：存入 SharedPreferences + 回调 */
class GenderSelectAction(
    private val prefs: AppPreferences,
    private val callback: (Int) -> Unit,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        when (index) {
            0 -> { prefs.prefs.edit().putInt("user_gender", 1).apply(); callback(1) }
            else -> { prefs.prefs.edit().putInt("user_gender", 2).apply(); callback(2) }
        }
    }
}
