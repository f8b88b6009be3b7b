/*
 * Supplies new instances on demand; FactoryPool calls create when empty.
 */
package pool;

public interface ObjectFactory<T> {
    T create();
}
