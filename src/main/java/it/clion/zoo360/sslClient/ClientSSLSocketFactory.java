/*
 * Builds TLS socket factories backed by Android's session cache and a 10-second handshake timeout.
 * A static SSLContext is shared with the overridden createSocket methods, which need
 * getSocketFactory to have run first.
 */
package it.clion.zoo360.sslClient;

import android.content.Context;
import android.net.SSLCertificateSocketFactory;
import android.net.SSLSessionCache;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class ClientSSLSocketFactory extends SSLCertificateSocketFactory {
    /**
     * Shared by all instances; it stays null until getSocketFactory succeeds.
     */
    private static SSLContext sslContext;

    public ClientSSLSocketFactory(int handshakeTimeoutMillis) {
        super(handshakeTimeoutMillis);
    }

    /**
     * Any exception during setup is swallowed, and the method then returns null.
     */
    public static SSLSocketFactory getSocketFactory(Context context) {
        SSLSocketFactory socketFactory = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            // Default trust managers verify the server certificate chain
            sslContext.init(null, null, null);
            // The factory returned comes from the base class's getDefault, with a 10000 ms
            // handshake timeout.
            socketFactory = getDefault(10000, new SSLSessionCache(context));
        } catch (Exception e) {
        }
        return socketFactory;
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean close)
            throws IOException, UnknownHostException {
        // Wraps an already connected socket in TLS using the static context. It throws
        // NullPointerException if getSocketFactory never ran.
        return sslContext.getSocketFactory().createSocket(socket, host, port, close);
    }

    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }
}
