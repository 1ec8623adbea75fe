/*
 * A JCA security provider that registers one service: the TrustManagerFactory algorithm AAPKIX,
 * served by the AAPKIX factory class in the trustmanagerfactory package.
 */
package com.velverex.core.security.provider;

import java.security.Provider;

public final class AASecurityProvider extends Provider {
    public AASecurityProvider() {
        this("AASecurityProvider", "1.0", "AASecurityProvider provides a custom TrustFactoryManager for PKIX which wraps the JVM and Windows TrustStores");
    }

    public AASecurityProvider(String name, double version, String info) {
        this(name, String.valueOf(version), info);
    }

    public AASecurityProvider(String name, String version, String info) {
        super(name, version, info);
        // The key follows the JCA "TrustManagerFactory.<algorithm>" form, and the class is named
        // only by this string, so moving or renaming AAPKIX requires changing it here.
        put("TrustManagerFactory.AAPKIX", "com.velverex.core.security.provider.trustmanagerfactory.AAPKIX");
    }
}
