package app.player;

import app.coroutines.ConfigUtils;
import app.lang.AdEntitlementStore;

/**
 * Wraps the MMKV-backed store that DramaGateStore reads anchors from and writes anchors to.
 */
public final class PlayerStateHolder {
    public final AdEntitlementStore state = ConfigUtils.getStore(StorageSupplier.gateTimerStore);

    public PlayerStateHolder() {
    }
}
