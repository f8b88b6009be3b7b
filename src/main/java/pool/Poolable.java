/*
 * Objects exposing a ReleaseGuard, which FactoryPool flips on acquire and release.
 */
package pool;

import androidx.annotation.NonNull;

public interface Poolable {
    @NonNull
    ReleaseGuard getReleaseGuard();
}
