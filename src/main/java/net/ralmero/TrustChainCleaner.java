/*
 * Rebuilds a verified chain from the certificates a peer sent, starting at the first one. At each
 * step it prefers an issuer supplied by trustRootFinder. Otherwise it looks among the remaining
 * sent certificates for one whose subject equals the current issuer and whose key verifies the
 * current certificate. It returns when a self-signed trusted certificate verifies, or when no
 * further issuer exists after a trusted certificate was reached; otherwise it throws
 * SSLPeerUnverifiedException.
 */
package net.ralmero;

import app.proxy.DatabaseHelper;

import com.google.android.material.chip.OjKX.eZvtKtYrEhmb;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class TrustChainCleaner extends DatabaseHelper {
    public final TrustRootFinder trustRootFinder;

    public TrustChainCleaner(TrustRootFinder trustRootFinder) {
        this.trustRootFinder = trustRootFinder;
    }

    /**
     * Equality and hash depend only on trustRootFinder, so cleaners built on equal finders compare
     * equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        return (obj instanceof TrustChainCleaner) && ((TrustChainCleaner) obj).trustRootFinder.equals(this.trustRootFinder);
    }

    @Override
    public final int hashCode() {
        return this.trustRootFinder.hashCode();
    }

    @Override
    public final List fetchEntries(String hostname, List list) throws SSLPeerUnverifiedException {
        // The deque copy lets used certificates be removed without touching the caller's list. An
        // empty list makes removeFirst throw NoSuchElementException.
        ArrayDeque arrayDeque = new ArrayDeque(list);
        ArrayList arrayList = new ArrayList();
        arrayList.add((X509Certificate) arrayDeque.removeFirst());
        boolean foundTrustedCert = false;
        // Walk up the chain, at most 9 links, until a self-signed trusted root is reached
        outer:
        for (int i = 0; i < 9; i++) {
            X509Certificate x509Certificate = (X509Certificate) arrayList.get(arrayList.size() - 1);
            X509Certificate trustedCert = this.trustRootFinder.findIssuer(x509Certificate);
            if (trustedCert != null) {
                // A leaf that is itself trusted is not added a second time.
                if (arrayList.size() > 1 || !x509Certificate.equals(trustedCert)) {
                    arrayList.add(trustedCert);
                }
                if (trustedCert.getIssuerDN().equals(trustedCert.getSubjectDN())) {
                    try {
                        trustedCert.verify(trustedCert.getPublicKey());
                        return arrayList;
                    } catch (GeneralSecurityException unused) {
                    }
                }
                // A trusted certificate that is not a verified self-signed root lets the walk
                // continue from it. This flag lets a later dead end return the chain instead of
                // throwing.
                foundTrustedCert = true;
            } else {
                Iterator it = arrayDeque.iterator();
                while (it.hasNext()) {
                    X509Certificate x509Certificate2 = (X509Certificate) it.next();
                    if (!x509Certificate.getIssuerDN().equals(x509Certificate2.getSubjectDN())) {
                        continue;
                    }
                    try {
                        x509Certificate.verify(x509Certificate2.getPublicKey());
                    } catch (GeneralSecurityException unused2) {
                        continue;
                    }
                    // Removing the chosen certificate stops it from being linked twice.
                    it.remove();
                    arrayList.add(x509Certificate2);
                    continue outer;
                }
                if (!foundTrustedCert) {
                    throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + x509Certificate);
                }
                return arrayList;
            }
        }
        // Reached when nine steps pass without ending the chain.
        throw new SSLPeerUnverifiedException(new StringBuilder(eZvtKtYrEhmb.npziofcHglx).append(arrayList).toString());
    }
}
