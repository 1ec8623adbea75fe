/*
 * Reads naming data from X.509 certificates: the CN value of the subject name, and the DNS entries
 * among the subject alternative names. Both methods reject a null certificate with
 * IllegalArgumentException.
 */
package com.velverex.core.security.impl;

import com.velverex.core.security.X509CertificateUtils;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;

import org.jasig.cas.adaptors.x509.authentication.principal.X509SubjectAlternativeNameUPNPrincipalResolverFacade;

public class X509CertificateUtilsImpl implements X509CertificateUtils {

  private X509SubjectAlternativeNameUPNPrincipalResolverFacade upnResolver;

  public X509CertificateUtilsImpl() {
    this.upnResolver = new X509SubjectAlternativeNameUPNPrincipalResolverFacade();
  }

  @Override
  public String getSubjectCN(X509Certificate certificate) {
    if (null == certificate) {
      throw new IllegalArgumentException("certificate");
    }

    final String principalName = certificate.getSubjectX500Principal().getName();

    LdapName ldapDN;
    try {
      ldapDN = new LdapName(principalName);
    } catch (InvalidNameException e) {
      throw new RuntimeException("certificate.invalid.cn");
    }

    // LdapName lists RDNs right to left, so the first CN found is the rightmost CN in the string.
    // "CN=host,O=Org" gives "host", and a subject with no CN makes get() throw
    // NoSuchElementException.
    return ldapDN
        .getRdns()
        .stream()
        .filter(i -> i.getType().equalsIgnoreCase("CN"))
        .findFirst().get().getValue().toString();
  }

  @Override
  public List<String> getDnsNames(X509Certificate certificate) {
    if (null == certificate) {
      throw new IllegalArgumentException("certificate");
    }

    try {
      final Collection<List<?>> subjectAlternativeNames = certificate.getSubjectAlternativeNames();

      // A certificate without the subject alternative name extension yields an empty list rather
      // than null.
      if (null == subjectAlternativeNames) {
        return new ArrayList<>();
      }

      final List<String> result = new ArrayList<>();

      // the value of key 2 stands for dnsName
      for (List<?> subjectAlternativeName : subjectAlternativeNames) {
        // Each entry should be an [Integer type, value] pair. Entries not of that shape, or with a
        // non-String value, are skipped instead of failing.
        if (!(subjectAlternativeName.get(0) instanceof Integer)) {
          continue;
        }
        if ((Integer) subjectAlternativeName.get(0) != 2) {
          continue;
        }
        if (!(subjectAlternativeName.get(1) instanceof String)) {
          continue;
        }
        result.add((String) subjectAlternativeName.get(1));
      }

      return result;
    } catch (CertificateParsingException ex) {
      // A parse failure is reported without its cause.
      throw new IllegalArgumentException("certificate");
    }
  }

}
