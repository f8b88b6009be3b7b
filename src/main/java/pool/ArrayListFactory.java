/*
 * Supplies a fresh empty ArrayList, typed as Object, whenever a pool needs a new instance.
 */
package pool;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public final class ArrayListFactory implements ObjectFactory<Object> {
    @NonNull
    @Override
    public final Object create() {
        return new ArrayList<>();
    }
}
