package app.service;

/**
 * A service that may be switched off and is released with shutdown().
 */
public interface ServiceHandle {
    boolean isEnabled();

    void shutdown();
}
