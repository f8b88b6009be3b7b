/*
 * Declares no members; StreamContinuation keeps one in its marker field.
 */
package image;

public interface Marker {
}
