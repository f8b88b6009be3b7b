package app.elrovan.detail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point for DramaDetailActivity in the activity component. It declares no members.
 */
@InstallIn({ActivityComponent.class})
@GeneratedEntryPoint
public interface DramaDetailEntryPoint {
}
