/*
 * Builds an SSL socket factory and matching trust manager from an optional BKS client key store
 * and optional CA certificate streams. The constructor loads trust managers from the certificates
 * and key managers from the key store, then initializes a TLS context with a single chosen X509
 * trust manager. If no certificate trust managers could be loaded, TrustAllManager is used;
 * otherwise FallbackTrustManager wraps the custom X509 manager. Both variants check the server
 * against the platform's default trust first. Loading failures are printed and turned into null
 * rather than thrown.
 */
package com.base.net

import java.io.InputStream
import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.KeyManager
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

internal class SslConfig(
    bksFile: InputStream?,
    storePassword: String?,
    vararg certificates: InputStream
) {
    val sslSocketFactory: SSLSocketFactory
    val trustManager: X509TrustManager

    init {
        // Null when no certificates were passed or when parsing them failed.
        val trustManagers = loadTrustManagers(*certificates)
        // Null unless both a stream and a password were given and loading succeeded. A null value
        // lets SSLContext.init fall back to its default key managers.
        val keyManagers = loadKeyManagers(bksFile, storePassword)

        //使用TLS协议
        val sslContext = SSLContext.getInstance("TLS")
        trustManager = when (trustManagers) {
            null -> TrustAllManager()
            else -> FallbackTrustManager(findX509TrustManager(trustManagers))
        }
        // A null SecureRandom makes the context use the default source of randomness.
        sslContext.init(keyManagers, arrayOf<TrustManager>(trustManager), null)
        sslSocketFactory = sslContext.socketFactory
    }

    private fun loadKeyManagers(bksFile: InputStream?, password: String?): Array<KeyManager>? {
        if (bksFile != null && password != null) {
            try {
                //客户端密钥库
                val clientKeyStore = KeyStore.getInstance("BKS")
                // The same password unlocks both the key store and the keys inside it.
                clientKeyStore.load(bksFile, password.toCharArray())
                val tmfAlgorithm = KeyManagerFactory.getDefaultAlgorithm()
                val keyManagerFactory = KeyManagerFactory.getInstance(tmfAlgorithm)
                keyManagerFactory.init(clientKeyStore, password.toCharArray())
                return keyManagerFactory.keyManagers
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    private fun loadTrustManagers(vararg certificates: InputStream): Array<TrustManager>? {
        // An empty vararg means no custom CAs, which selects TrustAllManager in init.
        if (certificates.isEmpty()) return null
        try {
            //创建X.509的证书工厂
            val certificateFactory = CertificateFactory.getInstance("X.509")
            // 创建用于持有证书的KeyStore
            val keystoreType = KeyStore.getDefaultType()
            val keyStore = KeyStore.getInstance(keystoreType)
            // 由于要验证的是服务器的证书，包含的是CA证书，所以这里是加载CA的证书
            keyStore.load(null)
            //将证书放入keystore中
            var index = 1
            for (stream in certificates) {
                val certificate = certificateFactory.generateCertificate(stream)
                // Entries are aliased "1", "2", … in argument order. Each stream is closed once
                // its certificate has been read.
                keyStore.setCertificateEntry((index++).toString(), certificate)
                stream.close()
            }

            //使用包含CA证书的keystore生成TrustManager,用于信任这些CA证书颁发的证书
            val algorithm = TrustManagerFactory.getDefaultAlgorithm()
            val trustManagerFactory = TrustManagerFactory.getInstance(algorithm)
            // A factory initialized with this key store trusts only the certificates loaded above.
            trustManagerFactory.init(keyStore)
            return trustManagerFactory.trustManagers
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    private fun findX509TrustManager(trustManagers: Array<TrustManager>): X509TrustManager? {
        // Returns null if none of the managers implements X509TrustManager.
        return trustManagers.firstOrNull { trustManager -> trustManager is X509TrustManager } as X509TrustManager?
    }

    private fun platformTrustManager(): X509TrustManager? {
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null key store makes the factory use the platform's default CA set.
        trustManagerFactory.init(null as KeyStore?)
        return findX509TrustManager(trustManagerFactory.trustManagers)
    }

    //处理无证书可校验服务器的情况
    inner class TrustAllManager : X509TrustManager {
        /**
         * Resolved once, when this manager is constructed.
         */
        private val defaultTrustManager: X509TrustManager? = platformTrustManager()

        /**
         * Any client chain is accepted without checks.
         */
        override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {}
        /**
         * Passes only if the platform trust accepts the chain, and throws when no platform manager
         * exists.
         */
        override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
            defaultTrustManager?.checkServerTrusted(chain, authType)
                ?: throw CertificateException("No default X509TrustManager available")
        }
        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return defaultTrustManager?.acceptedIssuers ?: arrayOf()
        }
    }

    /**
     * customTrustManager may be null when the custom trust managers contained no X509 manager.
     */
    inner class FallbackTrustManager(private val customTrustManager: X509TrustManager?) :
        X509TrustManager {
        private val defaultTrustManager: X509TrustManager?

        init {
            val trustManagerFactory = TrustManagerFactory.getInstance(
                TrustManagerFactory
                    .getDefaultAlgorithm()
            )
            trustManagerFactory.init(null as KeyStore?)
            val trustManagers = trustManagerFactory.trustManagers
            defaultTrustManager = findX509TrustManager(trustManagers)
        }

        override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {}

        /**
         * The platform default trust is tried first; on CertificateException, the custom CA
         * manager is tried. For example, a server certificate from a private CA that was included
         * in the certificates fails the platform check, passes the custom check, and the handshake
         * continues. With no custom manager, the original exception is rethrown.
         */
        override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
            try {
                defaultTrustManager?.checkServerTrusted(chain, authType)
                    ?: throw CertificateException("No default X509TrustManager available")
            } catch (e: CertificateException) {
                customTrustManager?.checkServerTrusted(chain, authType) ?: throw e
            }

        }

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            // Always reports an empty issuer list, whichever managers are present.
            return arrayOf()
        }
    }

}
