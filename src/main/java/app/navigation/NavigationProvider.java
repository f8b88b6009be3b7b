/*
 * Holds one shared NavigationHelper, built once when the interface initializes.
 */
package app.navigation;

public interface NavigationProvider {
   NavigationHelper instance2 = new NavigationHelper();
}
