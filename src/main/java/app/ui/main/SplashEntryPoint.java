/*
 * Empty Hilt entry point for SplashActivity, installed in the activity component; it declares no
 * accessors, so it exposes no bindings.
 */
package app.ui.main;

import com.elrovan.ui.SplashActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = SplashActivity.class)
@GeneratedEntryPoint
public interface SplashEntryPoint {
}
