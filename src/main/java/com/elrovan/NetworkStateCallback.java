/*
 * Receives connectivity callbacks and forwards them to the application. Availability and
 * capability changes go to ElroVanApp.onNetworkChanged with a reason string. A lost network clears
 * the app's tracked network only if it is the one that was lost, and then pushes a freshly
 * computed internet flag to UiStateHolder.
 */
package com.elrovan;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.util.Objects;

import app.account.UiStateHolder;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
   public final ElroVanApp app;
   public final ConnectivityManager connectivityManager;

   public NetworkStateCallback(ElroVanApp app, ConnectivityManager connectivityManager) {
      this.app = app;
      this.connectivityManager = connectivityManager;
   }

   @Override
   public final void onAvailable(Network network) {
      this.app.onNetworkChanged(this.connectivityManager, network, "network_available", null);
   }

   @Override
   public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
      // Passes the new capabilities along for the app to judge, while onAvailable passes null
      // instead.
      this.app.onNetworkChanged(this.connectivityManager, network, "network_capabilities_restored", networkCapabilities);
   }

   @Override
   public final void onLost(Network network) {
      String networkId = network.toString();
      // Matches on the Network's string form, so losing some other network leaves lastNetworkId
      // and networkAvailable untouched, while the UI state below is still recomputed.
      if (Objects.equals(this.app.lastNetworkId, networkId)) {
         this.app.lastNetworkId = null;
         this.app.networkAvailable = false;
      }

      // Report whether the remaining active network still offers internet access
      Network activeNetwork = this.connectivityManager.getActiveNetwork();
      // Starts false, so having no active network, no capabilities, or no INTERNET capability all
      // report offline.
      boolean hasInternet = false;
      if (activeNetwork != null) {
         NetworkCapabilities capabilities = this.connectivityManager.getNetworkCapabilities(activeNetwork);
         if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            hasInternet = true;
         }
      }

      UiStateHolder.INSTANCE.setNetworkState(hasInternet);
   }
}
