package app.reader;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point for ComicReaderActivity in the activity component. It declares no members.
 */
@InstallIn({ActivityComponent.class})
@GeneratedEntryPoint
public interface ReaderEntryPoint {
}
