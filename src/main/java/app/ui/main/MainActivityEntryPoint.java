/*
 * Empty Hilt entry point on MainActivity's activity component; ActivityInjector casts the
 * generated component to it before injecting.
 */
package app.ui.main;

import com.elrovan.ui.MainActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = MainActivity.class)
public interface MainActivityEntryPoint {}
