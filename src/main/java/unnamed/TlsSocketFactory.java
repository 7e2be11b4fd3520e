/*
 * Socket factory for an HTTP client library that builds its own TLS context from a given trust
 * store and uses it for both new and layered sockets. The constructor passes the trust store to
 * the superclass too, then builds trust managers from it with the platform's default algorithm.
 * Both createSocket overrides take sockets from that context rather than from the superclass.
 * setStrictHostnameVerifier switches the inherited hostname check to the strict verifier.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class TlsSocketFactory extends SSLSocketFactory {
    SSLContext sslContext;

    public TlsSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super(truststore);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(truststore);
        TrustManager[] tms = tmf.getTrustManagers();
        sslContext = SSLContext.getInstance("TLS");
        // A null key manager array means no client certificate is offered, and the trust managers
        // come only from the given store.
        sslContext.init(null, tms, new SecureRandom());
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port,
                               boolean autoClose) throws IOException, UnknownHostException {
        javax.net.ssl.SSLSocketFactory factory = sslContext.getSocketFactory();
        return factory.createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket() throws IOException {
        javax.net.ssl.SSLSocketFactory factory = sslContext.getSocketFactory();
        return factory.createSocket();
    }

    public void setStrictHostnameVerifier()
    {
        setHostnameVerifier(STRICT_HOSTNAME_VERIFIER);
    }
}
