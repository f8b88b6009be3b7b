/*
 * Holds the view model, padding, flags and every navigation and action callback, so that invoking
 * the object composes mineScreen with them in the same order and the whole screen can be passed
 * around as one composable call.
 */
package app.mine.screen

import androidx.compose.runtime.Composable
import com.elrovan.ui.screens.mine.MineViewModel

class MineScreenContent(
  private val viewModel: MineViewModel,
  private val padding: Int,
  private val flags: Int,
  private val onBack: () -> Unit,
  private val onLogin: () -> Unit,
  private val onLogout: () -> Unit,
  private val onEditProfile: () -> Unit,
  private val onSettings: () -> Unit,
  private val onBind: () -> Unit,
  private val onHistory: () -> Unit,
  private val onFavorites: () -> Unit,
  private val onOrders: () -> Unit,
  private val onCoupon: () -> Unit,
  private val onHelp: () -> Unit,
) {
  @Composable
  operator fun invoke() {
    mineScreen(viewModel, padding, flags, onBack, onLogin, onLogout, onEditProfile, onSettings, onBind, onHistory, onFavorites, onOrders, onCoupon, onHelp)
  }
}
