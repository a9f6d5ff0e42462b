/*
 * Checks a server's host name against the subject alternative names of the first peer certificate.
 * Hosts matching AddressUtil.ipAddressPattern must equal an IP-address entry, ignoring case. Other
 * hosts are lowercased, given a trailing dot, and compared with DNS entries, where a pattern may
 * hold one wildcard as its whole left-most label. A certificate that cannot be parsed, having no
 * entries, or an SSL error each give a non-match.
 */
package net.ralmero;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import netutil.AddressUtil;

public final class CertHostnameVerifier implements HostnameVerifier {
    public static final CertHostnameVerifier INSTANCE = new CertHostnameVerifier();

    // Subject alternative name types: 7 = IP address, 2 = DNS name
    public static ArrayList allSubjectAltNames(X509Certificate certificate) {
        // IP-address entries come before DNS entries in the returned list.
        List połącz = subjectAltNamesOfType(certificate, 7);
        List allSubjectAltNames = subjectAltNamesOfType(certificate, 2);
        int size = połącz.size();
        ArrayList arrayList = new ArrayList(allSubjectAltNames.size() + size);
        arrayList.addAll(połącz);
        arrayList.addAll(allSubjectAltNames);
        return arrayList;
    }

    /**
     * Each entry of getSubjectAlternativeNames is a list holding a type number and a value; only
     * non-null values of the requested type are kept. A certificate without the extension, or one
     * that fails to parse, gives an empty list.
     */
    public static List subjectAltNamesOfType(X509Certificate certificate, int type) {
        ArrayList arrayList = new ArrayList();
        try {
            Collection<List<?>> subjectAlternativeNames = certificate.getSubjectAlternativeNames();
            if (subjectAlternativeNames == null) {
                return Collections.emptyList();
            }
            for (List<?> list : subjectAlternativeNames) {
                if (list != null && list.size() >= 2) {
                    Integer num = (Integer) list.get(0);
                    if (num != null && num.intValue() == type) {
                        String name = (String) list.get(1);
                        if (name != null) {
                            arrayList.add(name);
                        }
                    }
                }
            }
            return arrayList;
        } catch (CertificateParsingException unused) {
        }
        return Collections.emptyList();
    }

    public static boolean matchesHostname(String hostname, X509Certificate x509Certificate) {
        List allSubjectAltNames;
        boolean matches = AddressUtil.ipAddressPattern.matcher(hostname).matches();
        String dot = ".";
        if (matches) {
            allSubjectAltNames = subjectAltNamesOfType(x509Certificate, 7);
            int size = allSubjectAltNames.size();
            for (int i = 0; i < size; i++) {
                if (hostname.equalsIgnoreCase((String) allSubjectAltNames.get(i))) {
                    return true;
                }
            }
            return false;
        }
        String lowerCase = hostname.toLowerCase(Locale.US);
        allSubjectAltNames = subjectAltNamesOfType(x509Certificate, 2);
        int nameCount = allSubjectAltNames.size();
        int index = 0;
        while (index < nameCount) {
            String pattern = (String) allSubjectAltNames.get(index);
            // Empty names, names starting with a dot, and names ending in two dots are skipped on
            // either side, so such a host matches nothing.
            if (lowerCase != null && lowerCase.length() != 0 && !lowerCase.startsWith(dot) && !lowerCase.endsWith("..") && pattern != null && pattern.length() != 0 && !pattern.startsWith(dot) && !pattern.endsWith("..")) {
                // Both sides are put in absolute form, so example.com and example.com. compare
                // equal. lowerCase keeps the added dot for later patterns.
                if (!lowerCase.endsWith(dot)) {
                    lowerCase = lowerCase + dot;
                }
                if (!pattern.endsWith(dot)) {
                    pattern = pattern + dot;
                }
                String lowerPattern = pattern.toLowerCase(Locale.US);
                if (lowerPattern.contains("*")) {
                    // A wildcard may only stand for the left-most label
                    if (lowerPattern.startsWith("*.") && lowerPattern.indexOf(42, 1) == -1 && lowerCase.length() >= lowerPattern.length() && !"*.".equals(lowerPattern)) {
                        String substring = lowerPattern.substring(1);
                        if (lowerCase.endsWith(substring)) {
                            int length = lowerCase.length() - substring.length();
                            // The part the wildcard covers must be a single label. For pattern
                            // *.example.com., the host a.example.com. matches, while
                            // a.b.example.com. does not, because its covered part a.b holds a dot.
                            if (length <= 0 || lowerCase.lastIndexOf(46, length - 1) == -1) {
                                return true;
                            }
                        }
                    }
                } else if (lowerCase.equals(lowerPattern)) {
                    return true;
                }
            }
            index++;
        }
        return false;
    }

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        try {
            // The leaf is element 0 of the peer chain. An unverified peer raises
            // SSLPeerUnverifiedException, a subclass of SSLException, and so gives false.
            return matchesHostname(hostname, (X509Certificate) session.getPeerCertificates()[0]);
        } catch (SSLException unused) {
            return false;
        }
    }
}
