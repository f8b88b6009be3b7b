/*
 * Exposes one shared NavigationHelper as an interface constant, which is implicitly public static
 * final.
 */
package app.holder;

import app.navigation.NavigationHelper;

public interface ObjectHolder {
    NavigationHelper instance = new NavigationHelper();
}
