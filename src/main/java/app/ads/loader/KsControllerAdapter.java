/*
 * Answers the KS SDK's permission and device-info queries by reading controllerInfo.config on
 * every call, so changes to that config after construction are seen by later queries. Most methods
 * pass a config value straight through. A few flags are taken from differently named settings, and
 * list-valued answers turn an empty list into null.
 */
package app.ads.loader;

import android.location.Location;

import com.bytedance.msdk.adapter.ks.base.config.IMediationLocation;
import com.kwad.sdk.api.KsCustomController;

import java.util.List;

/**
 * KsCustomController that answers the KS SDK's privacy and device-info queries
 * from the loader's config.
 */
public final class KsControllerAdapter extends KsCustomController {
    /**
     * Must be non-null and have a config set before the SDK asks, otherwise each query throws
     * NullPointerException.
     */
    public final BannerAdLoader controllerInfo;

    public KsControllerAdapter(BannerAdLoader adLoader) {
        this.controllerInfo = adLoader;
    }

    @Override
    public final boolean canReadLocation() {
        return controllerInfo.config.isCanUseLocation();
    }

    @Override
    public final boolean canUsePhoneState() {
        return controllerInfo.config.isCanUsePhoneState();
    }

    @Override
    public final boolean canUseOaid() {
        return controllerInfo.config.isCanUseOaid();
    }

    @Override
    public final boolean canUseStoragePermission() {
        // Storage access is answered from the write-external setting.
        return controllerInfo.config.isCanUseWriteExternal();
    }

    @Override
    public final boolean canReadInstalledPackages() {
        return controllerInfo.config.appList();
    }

    @Override
    public final boolean canUseNetworkState() {
        // Network state is answered from the Wi-Fi state setting.
        return controllerInfo.config.isCanUseWifiState();
    }

    @Override
    public final boolean canUseMacAddress() {
        return controllerInfo.config.isCanUseMacAddress();
    }

    @Override
    @SuppressWarnings("unchecked")
    public final String[] getImeis() {
        // Copies the configured IMEI list into an array; null when none are set.
        List<String> imeis = controllerInfo.config.getDevImeis();
        // Null and an empty list both yield null, never an empty array; a list of two IMEIs yields
        // a two-element array in the same order.
        if (imeis == null || imeis.isEmpty()) {
            return null;
        }
        String[] result = new String[imeis.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = imeis.get(i);
        }
        return result;
    }

    @Override
    public final Location getLocation() {
        // Converts the configured IMediationLocation into an android.location.Location.
        IMediationLocation loc = controllerInfo.config.getLocation();
        if (loc == null) {
            return null;
        }
        // Only latitude and longitude are copied; every other field keeps the default of a new
        // Location.
        Location target = new Location("");
        target.setLatitude(loc.getLatitude());
        target.setLongitude(loc.getLongitude());
        return target;
    }

    @Override
    public final String getAndroidId() {
        return controllerInfo.config.getAndroidId();
    }

    @Override
    public final String getMacAddress() {
        return controllerInfo.config.getMacAddress();
    }

    @Override
    public final String getImei() {
        return controllerInfo.config.getDevImei();
    }

    @Override
    @SuppressWarnings("unchecked")
    public final List getInstalledPackages() {
        // An empty list is reported as null.
        List<String> appList = controllerInfo.config.getAppList();
        // A non-empty list is returned as the same object the config gave, without being copied
        // here.
        if (appList != null && !appList.isEmpty()) {
            return appList;
        }
        return null;
    }

    @Override
    public final String getOaid() {
        return controllerInfo.config.getDevOaid();
    }
}
