/*
 * Marks an object released; checkNotReleased throws IllegalStateException while the volatile flag
 * is set.
 */
package pool;

public final class ReleaseGuard {
    public volatile boolean released;

    public final void checkNotReleased() {
        if (released) {
            throw new IllegalStateException("Already released");
        }
    }
}
