/*
 * Implements X509TrustManager by delegating every check, and the accepted issuer list, to the
 * platform's default trust manager. That manager is created on first use from the default
 * algorithm and the system key store. A chain the default manager rejects makes the check methods
 * throw CertificateException, which propagates to the caller.
 */
package com.solleria.app.fragment

import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class RealTimeBidFragmentSetSSLSocketFactoryTmClosure : X509TrustManager {

    // Platform default trust manager that performs the actual certificate validation
    private val defaultTrustManager: X509TrustManager by lazy {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory load the platform's default trusted certificates.
        factory.init(null as KeyStore?)
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    override fun checkClientTrusted(
        chain: Array<X509Certificate>,
        authType: String
    ) {
        defaultTrustManager.checkClientTrusted(chain, authType)
    }

    override fun checkServerTrusted(
        chain: Array<X509Certificate>,
        authType: String
    ) {
        defaultTrustManager.checkServerTrusted(chain, authType)
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return defaultTrustManager.acceptedIssuers
    }
}
