/*
 * Wraps the socket factory of a TLSv1.2 SSLContext built from the given trust managers.
 * Cipher-suite queries pass straight to that delegate, and each createSocket overload asks the
 * delegate for a socket and, when it is an SSLSocket, limits its enabled protocols to TLSv1.2
 * before returning it.
 */
package ixrerex.core

import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager

/**
 * Socket factory that restricts every socket it creates to TLSv1.2.
 */
class Tls12SocketFactory(trustManager: Array<TrustManager>) : SSLSocketFactory() {
    /**
     * Created once in init; every override forwards to it.
     */
    val delegate: SSLSocketFactory

    init {
        val instance = SSLContext.getInstance("TLSv1.2")
        // Null key managers mean no client certificate is offered, and null randomness leaves the
        // default source in place.
        instance.init(null, trustManager, null)
        delegate = instance.socketFactory
    }

    override fun getDefaultCipherSuites(): Array<String> {
        val defaultCipherSuites = delegate.defaultCipherSuites
        return defaultCipherSuites
    }

    override fun getSupportedCipherSuites(): Array<String> {
        val supportedCipherSuites = delegate.supportedCipherSuites
        return supportedCipherSuites
    }

    /**
     * Sockets that are not SSLSocket, and a null from the delegate, are returned untouched.
     */
    override fun createSocket(host: String?, port: Int): Socket? {
        val socket = delegate.createSocket(host, port)
        if (socket is SSLSocket) {
            socket.enabledProtocols = arrayOf("TLSv1.2")
        }
        return socket
    }

    override fun createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int): Socket? {
        val socket = delegate.createSocket(host, port, localHost, localPort)
        if (socket is SSLSocket) {
            socket.enabledProtocols = arrayOf("TLSv1.2")
        }
        return socket
    }

    /**
     * Layers TLS over the existing socket s; autoClose decides whether closing the new socket also
     * closes s.
     */
    override fun createSocket(s: Socket?, host: String?, port: Int, autoClose: Boolean): Socket? {
        val socket = delegate.createSocket(s, host, port, autoClose)
        if (socket is SSLSocket) {
            socket.enabledProtocols = arrayOf("TLSv1.2")
        }
        return socket
    }

    override fun createSocket(address: InetAddress?, port: Int): Socket? {
        val socket = delegate.createSocket(address, port)
        if (socket is SSLSocket) {
            socket.enabledProtocols = arrayOf("TLSv1.2")
        }
        return socket
    }

    override fun createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int): Socket? {
        val socket = delegate.createSocket(address, port, localAddress, localPort)
        if (socket is SSLSocket) {
            socket.enabledProtocols = arrayOf("TLSv1.2")
        }
        return socket
    }
}
