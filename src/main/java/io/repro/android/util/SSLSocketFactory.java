/*
 * Wraps the platform's default SSL socket factory and adjusts every socket it creates. Each
 * createSocket override delegates to the wrapped factory, then decorate removes SSLv2 and SSLv3
 * from the socket's enabled protocols before handing the socket back. Cipher-suite queries pass
 * straight through. Instances come only from create, which returns null when the default factory
 * is not an SSL factory, so callers must handle a null factory.
 */
package io.repro.android.util;

import io.repro.android.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocket;

/**
 * SSLSocketFactory 汎用化のためのデコレータークラス。
 */
public final class SSLSocketFactory extends javax.net.ssl.SSLSocketFactory {

    private static final String PROTOCOL_SSLV3 = "SSLv3";
    private static final String PROTOCOL_SSLV2 = "SSLv2";

    /**
     * The wrapped factory that actually builds sockets. It is fixed at construction and is
     * non-null, because create checks it before calling the constructor.
     */
    private final javax.net.ssl.SSLSocketFactory mDelegate;

    private SSLSocketFactory(javax.net.ssl.SSLSocketFactory delegate) {
        mDelegate = delegate;
    }

    /**
     * Joins protocol names with ", " for the log line. For example, [TLSv1, TLSv1.2] becomes
     * "TLSv1, TLSv1.2", and an empty array gives an empty string.
     */
    private String concatStrings(String[] array) {
        StringBuilder sb = new StringBuilder();
        for (String str : array) {
            sb.append(sb.length() == 0 ? "" : ", ").append(str);
        }
        return sb.toString();
    }

    public static SSLSocketFactory create() {
        javax.net.ssl.SSLSocketFactory delegate = getDelegate();
        if (delegate != null) {
            return new SSLSocketFactory(delegate);
        }
        return null;
    }
    
    /**
     * Null or non-SSL sockets are returned untouched. For an SSL socket whose enabled list is
     * [SSLv3, TLSv1, TLSv1.2], the result is [TLSv1, TLSv1.2].
     */
    private Socket decorate(Socket socket) {
        if (socket != null && socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket)socket;
            List<String> protocolList = new ArrayList<String>(Arrays.asList(sslSocket.getEnabledProtocols()));
            removeLegacyProtocols(protocolList);
            // If only legacy protocols were enabled, nothing would remain. In that case the
            // socket's full supported list, minus the same legacy entries, is used instead.
            if (protocolList.size() == 0) {
                Log.w("Try to connect by using supported protocols");
                protocolList = new ArrayList<String>(Arrays.asList(sslSocket.getSupportedProtocols()));
                removeLegacyProtocols(protocolList);
            }
            setEnabledProtocols(sslSocket, protocolList);
        }
        return socket;
    }
    
    private static javax.net.ssl.SSLSocketFactory getDelegate() {
        SocketFactory factory = javax.net.ssl.SSLSocketFactory.getDefault();
        if (factory != null && factory instanceof javax.net.ssl.SSLSocketFactory) {
            return (javax.net.ssl.SSLSocketFactory)factory;
        }
        return null;
    }

    private void removeLegacyProtocols(List<String> protocolList) {
        // List.remove(Object) drops only the first matching entry; names that are not in the list
        // are ignored.
        protocolList.remove(PROTOCOL_SSLV3);
        protocolList.remove(PROTOCOL_SSLV2);
    }
    
    private void setEnabledProtocols(SSLSocket socket, List<String> protocolList) {
        // The previous enabled list is read before the change only so the log can show the before
        // and after values.
        String[] preProtocols = socket.getEnabledProtocols();
        String[] postProtocols = new String[protocolList.size()];
        protocolList.toArray(postProtocols);
        socket.setEnabledProtocols(postProtocols);
        Log.v("Enabled protocols: [" + concatStrings(preProtocols) + "] -> [" + concatStrings(postProtocols) + "]");
    }
    
    // javax.net.SocketFactory 

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layered socket over an existing connection, decorated the same way as freshly opened
        // ones.
        return decorate(mDelegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return mDelegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return mDelegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return decorate(mDelegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return decorate(mDelegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return decorate(mDelegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return decorate(mDelegate.createSocket(address, port, localAddress, localPort));
    }
}
