/*
 * A TrustManagerFactory engine that builds one CompositeX509ExtendedTrustManager from a KeyStore
 * on the first init and returns it as a one-element array. Only KeyStore initialization is
 * accepted. engineInit must run before engineGetTrustManagers, and once the flag is set, later
 * inits change nothing.
 */
package com.velverex.core.security.provider.trustmanagerfactory;

import com.velverex.core.security.CompositeX509ExtendedTrustManager;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;

import javax.net.ssl.ManagerFactoryParameters;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactorySpi;

public class AAPKIX extends TrustManagerFactorySpi {

    /**
     * Both fields are volatile so that the double-checked locking in engineInit makes the trust
     * manager visible to other threads no later than the flag.
     */
    private volatile CompositeX509ExtendedTrustManager trustManager = null;
    private volatile boolean isInitialized = false;

    @Override
    protected void engineInit(KeyStore keyStore) throws KeyStoreException {
        // A second init with a different KeyStore is ignored, so the first KeyStore stays in
        // effect for the life of this factory instance.
        if(!this.isInitialized){
            synchronized (this) {
                if (!this.isInitialized) {
                    this.trustManager = new CompositeX509ExtendedTrustManager(keyStore);
                    // The flag is written after the manager, so any thread that reads true also
                    // sees a non-null trustManager.
                    this.isInitialized = true;
                }
            }
        }
    }

    @Override
    protected void engineInit(ManagerFactoryParameters managerFactoryParameters) throws InvalidAlgorithmParameterException {
        throw new InvalidAlgorithmParameterException("AAPKIX algorithm does not currently support engine initialization using ManagerFactoryParameters. Initialize the engine using a KeyStore.");
    }

    @Override
    protected TrustManager[] engineGetTrustManagers() {
        TrustManager[] trustManagerArray = { };

        if(this.isInitialized) {
            trustManagerArray = new TrustManager[]{trustManager};
        } else {
            // Reached when trust managers are requested before any KeyStore init.
            throw new IllegalStateException("TrustManagerFactory.AAPKIX is not initialized");
        }

        return trustManagerArray;
    }
}
