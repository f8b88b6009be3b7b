/*
 * Empty marker extending ExtendedPrimitive, a sibling of KeyPrimitive.
 */
package crypto.primitive;

public interface StreamPrimitive extends ExtendedPrimitive {}
