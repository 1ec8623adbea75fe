package com.velverex.core.security;

import java.security.cert.X509Certificate;
import java.util.List;

public interface X509CertificateUtils {
    String getSubjectCN(X509Certificate cert);

    /**
     * Get All DNS Names from a certificate
     * @param cert The certificate
     * @return List of All DNS Names
     */
    List<String> getDnsNames(X509Certificate cert);

}
