/*
 * Holds one shared AdPlacementIds, built once at class initialization.
 */
package app.defaults;

import AnalyticsLogger.AdPlacementIds;

public final class Defaults
{
  public static final AdPlacementIds config;
  
  static {
    config = new AdPlacementIds(17);
  }
}
