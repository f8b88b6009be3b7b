/*
 * Hilt entry point with no methods, installed in the activity component and tied to
 * ComicReadEndActivity.
 */
package app.reader;

import com.elrovan.ui.reader.ComicReadEndActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ActivityComponent.class})
@OriginatingElement(topLevelClass = ComicReadEndActivity.class)
@GeneratedEntryPoint
public interface ReadEndEntryPoint {
}
