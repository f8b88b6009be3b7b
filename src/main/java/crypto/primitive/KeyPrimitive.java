/*
 * Empty marker extending ExtendedPrimitive, a sibling of StreamPrimitive.
 */
package crypto.primitive;

public interface KeyPrimitive extends ExtendedPrimitive {}
