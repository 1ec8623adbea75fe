package org.jasig.cas.adaptors.x509.authentication.principal;

import java.io.IOException;
import java.security.cert.X509Certificate;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.OtherName;

/**
 * Resolves the User Principal Name (UPN) of a certificate from its subject alternative name of type
 * otherName with the UPN object identifier.
 */
public class X509SubjectAlternativeNameUPNPrincipalResolverFacade {

  private static final Logger logger = LogManager.getLogger();

  /** ObjectID for upn altName for windows smart card logon. */
  private static final String UPN_OBJECTID = "1.3.6.1.4.1.311.20.2.3";

  /**
   * @param certificate the certificate
   * @return the UPN, or null when the certificate has none
   */
  public String resolvePrincipalInternal(X509Certificate certificate) {
    byte[] extension = certificate.getExtensionValue(Extension.subjectAlternativeName.getId());
    if (extension == null) {
      return null;
    }
    try {
      GeneralNames names = GeneralNames.getInstance(
          ASN1Primitive.fromByteArray(ASN1OctetString.getInstance(extension).getOctets()));
      for (GeneralName name : names.getNames()) {
        if (name.getTagNo() != GeneralName.otherName) {
          continue;
        }
        OtherName otherName = OtherName.getInstance(name.getName());
        if (new ASN1ObjectIdentifier(UPN_OBJECTID).equals(otherName.getTypeID())
            && otherName.getValue() instanceof ASN1String) {
          return ((ASN1String) otherName.getValue()).getString();
        }
      }
    } catch (IOException | IllegalArgumentException ex) {
      logger.debug("Subject alternative names cannot be read", ex);
    }
    return null;
  }
}
