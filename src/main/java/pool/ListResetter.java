/*
 * Empties a released List in place; a non-List argument fails the cast.
 */
package pool;

import java.util.List;

public final class ListResetter implements Resetter {
    @Override
    public final void reset(Object object) {
        ((List) object).clear();
    }
}
