/*
 * Empty marker type under which ProtectedZipInterceptor stores its signer.
 */
package app.cdn;

public interface CdnMarker {
}
