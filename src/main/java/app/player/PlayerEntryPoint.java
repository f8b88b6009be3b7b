/*
 * Hilt entry point with no methods, installed in the activity component and tied to PlayerActivity
 * through OriginatingElement.
 */
package app.player;

import com.elrovan.ui.screens.player.PlayerActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ActivityComponent.class})
@OriginatingElement(topLevelClass = PlayerActivity.class)
@GeneratedEntryPoint
public interface PlayerEntryPoint {
}
