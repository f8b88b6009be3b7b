/*
 * Holds a fixed 2000 ms timeout, a done flag and a start time.
 */
package app.ui.main;

public final class SplashTimer {
  public final long timeoutMillis = 2000L;
  public boolean done;
  public long startedAt;
}
