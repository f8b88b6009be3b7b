/*
 * Empty marker extending BasePrimitive directly, with no methods to implement.
 */
package crypto.primitive;

public interface SignaturePrimitive extends BasePrimitive {}
