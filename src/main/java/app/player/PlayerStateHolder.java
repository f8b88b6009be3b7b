/*
 * Holds one MMKV instance, created from StorageSupplier.gateTimerStore on the first getValue and
 * reused afterwards.
 */
package app.player;

import com.tencent.mmkv.MMKV;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.Lazy;

public final class PlayerStateHolder {
    public final Lazy<MMKV> state = LazyKt.lazy((Function0<MMKV>) (Function0) StorageSupplier.gateTimerStore);

    public PlayerStateHolder() {
    }
}
