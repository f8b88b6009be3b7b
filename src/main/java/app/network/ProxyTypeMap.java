/*
 * Builds a table indexed by Proxy.Type ordinal; DIRECT maps to 1 and every other type stays 0.
 */
package app.network;

import java.net.Proxy;

public abstract class ProxyTypeMap {
  public static final int[] $SwitchMap$java$net$Proxy$Type;
  
  // Maps Proxy.Type ordinals to switch case numbers.
  static {
    int[] map = new int[Proxy.Type.values().length];
    try {
      map[Proxy.Type.DIRECT.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$java$net$Proxy$Type = map;
  }
}
