/*
 * Looks up the certificate that issued a given X.509 certificate.
 */
package cert.trust;

import java.security.cert.X509Certificate;

public interface IssuerLookup {
    X509Certificate findIssuer(X509Certificate cert);
}
