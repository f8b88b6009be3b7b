/*
 * Exposes one PrimitiveImpl, created when this interface is first initialized.
 */
package crypto.registry;

public interface PrimitiveRegistry {

  public static final PrimitiveImpl primitiveInstance = new PrimitiveImpl();
}
