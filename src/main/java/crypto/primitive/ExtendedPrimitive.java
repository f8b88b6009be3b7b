/*
 * Empty branch under BasePrimitive that KeyPrimitive and StreamPrimitive both extend.
 */
package crypto.primitive;

public interface ExtendedPrimitive extends BasePrimitive {}
