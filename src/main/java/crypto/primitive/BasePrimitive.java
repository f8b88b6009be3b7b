/*
 * Empty root of the primitive marker interfaces; declares no members.
 */
package crypto.primitive;

public interface BasePrimitive {}
