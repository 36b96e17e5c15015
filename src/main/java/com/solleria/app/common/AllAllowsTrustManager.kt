/*
 * Wraps the platform's default X509 trust manager and forwards client and server certificate
 * checks to it. As a result, a chain is accepted or rejected as the default manager decides, and a
 * rejection surfaces as its CertificateException.
 */
package com.solleria.app.common

import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.X509Certificate

import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * 端末標準の TrustManager で証明書を検証する TrustManager
 */
class AllAllowsTrustManager : X509TrustManager {
    /**
     * Initializing the factory with a null KeyStore makes it use the system default trust store.
     * first() throws NoSuchElementException if the factory returns no X509TrustManager.
     */
    private val defaultTrustManager: X509TrustManager =
            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                    .apply { init(null as KeyStore?) }
                    .trustManagers.filterIsInstance<X509TrustManager>().first()

    @Throws(CertificateException::class)
    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
        defaultTrustManager.checkClientTrusted(chain, authType)
    }

    @Throws(CertificateException::class)
    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
        defaultTrustManager.checkServerTrusted(chain, authType)
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return arrayOf()
    }
}
