/*
 * Checks that ClientSSLSocketFactory hands out a socket factory for the application context, and
 * that an instance built with 10000 creates sockets of type SSLSocket.
 */
package it.clion.zoo360.sslClient;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.net.ssl.SSLSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClientSSLSocketFactoryTest {
    @Test
    public void handsOutSocketsFromTheTlsContext() throws Exception {
        assertNotNull(ClientSSLSocketFactory.getSocketFactory(RuntimeEnvironment.getApplication()));
        // createSocket() with no arguments returns an unconnected socket, so no network is needed.
        assertTrue(new ClientSSLSocketFactory(10000).createSocket() instanceof SSLSocket);
    }
}
