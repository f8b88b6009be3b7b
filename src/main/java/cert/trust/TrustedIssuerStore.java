/*
 * Indexes a fixed set of CA certificates by subject name and finds a certificate's issuer by
 * matching its issuer name against those subjects, then checking the signature. The constructor
 * groups certificates that share a subject into one insertion-ordered set, so equal certificates
 * collapse and candidates are tried in the order given. findIssuer returns the first candidate
 * whose public key verifies the certificate, or null when no subject matches or no key verifies.
 * Equality and hash depend only on the map.
 */
package cert.trust;

import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import kotlin.jvm.internal.Intrinsics;

public final class TrustedIssuerStore implements IssuerLookup {
    public final LinkedHashMap issuerToCerts;

    public TrustedIssuerStore(X509Certificate... caCerts) {
        Intrinsics.checkNotNullParameter(caCerts, "caCerts");
        LinkedHashMap map = new LinkedHashMap();
        for (X509Certificate caCert : caCerts) {
            X500Principal subjectX500Principal = caCert.getSubjectX500Principal();
            Intrinsics.checkNotNullExpressionValue(subjectX500Principal, "caCert.subjectX500Principal");
            Object subjectCerts = map.get(subjectX500Principal);
            if (subjectCerts == null) {
                subjectCerts = new LinkedHashSet();
                map.put(subjectX500Principal, subjectCerts);
            }
            ((Set) subjectCerts).add(caCert);
        }
        this.issuerToCerts = map;
    }

    public final boolean equals(Object other) {
        return other == this || (other instanceof TrustedIssuerStore && Intrinsics.areEqual(((TrustedIssuerStore) other).issuerToCerts, this.issuerToCerts));
    }

    public final int hashCode() {
        return this.issuerToCerts.hashCode();
    }

    @Override
    public final X509Certificate findIssuer(X509Certificate cert) {
        Object issuer;
        X500Principal issuerX500Principal = cert.getIssuerX500Principal();
        // An issuer name that matches no CA subject returns null at once, without any signature
        // check.
        Set set = (Set) this.issuerToCerts.get(issuerX500Principal);
        if (set == null) {
            return null;
        }
        Iterator it = set.iterator();
        while (true) {
            if (it.hasNext()) {
                issuer = it.next();
                X509Certificate candidate = (X509Certificate) issuer;
                try {
                    // Any exception from verify, including key and signature errors, counts as a
                    // mismatch, so a bad candidate is skipped rather than ending the lookup.
                    cert.verify(candidate.getPublicKey());
                    break;
                } catch (Exception ignored) {
                    // Not signed by this candidate; try the next one.
                }
            } else {
                issuer = null;
                break;
            }
        }
        return (X509Certificate) issuer;
    }
}
