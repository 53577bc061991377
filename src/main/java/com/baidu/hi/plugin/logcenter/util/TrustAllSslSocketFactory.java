/*
 * Supplies TLS sockets to the Apache HTTP client from its own SSLContext, which is initialised
 * with the platform's default key and trust managers. connectSocket binds the socket if asked,
 * connects it with the connection timeout, sets the read timeout, and then checks the host name
 * with the inherited verifier. createSocket(Socket, ...) layers TLS over an existing connection
 * and runs the same check. Both paths close the TLS socket when verification fails.
 */
package com.baidu.hi.plugin.logcenter.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * SSL socket factory for HttpClient that uses its own TLS context.
 */
public class TrustAllSslSocketFactory extends SSLSocketFactory implements LayeredSocketFactory, SocketFactory {
	/**
	 * Created in the constructor; every socket this class produces comes from this context's
	 * factory.
	 */
	private SSLContext sslContext = null;

	public TrustAllSslSocketFactory(KeyStore truststore) throws KeyManagementException, UnrecoverableKeyException,
			NoSuchAlgorithmException, KeyStoreException {
		super(truststore);
		sslContext = SSLContext.getInstance("TLS");
		// Passing null for all three arguments makes JSSE use its default key managers, trust
		// managers and random source.
		sslContext.init(null, null, null);
	}

	private SSLSocket verifyHostname(SSLSocket sslsock, String host) throws IOException {
		try {
			// On an IOException the socket is closed so that it is not left open, and the original
			// error is rethrown to the caller.
			getHostnameVerifier().verify(host, sslsock);
		} catch (IOException e) {
			try {
				sslsock.close();
			} catch (IOException ignored) {
			}
			throw e;
		}
		return sslsock;
	}

	@Override
	public Socket connectSocket(Socket sock, String host, int port, InetAddress localAddress, int localPort, HttpParams params) throws IOException, UnknownHostException, ConnectTimeoutException {
		int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
		int soTimeout = HttpConnectionParams.getSoTimeout(params);
		InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
		// A socket passed in by the caller is reused; otherwise a new, unconnected socket is
		// created from the TLS context.
		SSLSocket sslsock = (SSLSocket) ((sock != null) ? sock : createSocket());
		try {
			if ((localAddress != null) || (localPort > 0)) {
				// we need to bind explicitly
				if (localPort < 0) {
					localPort = 0; // indicates "any"
				}
				InetSocketAddress isa = new InetSocketAddress(localAddress, localPort);
				sslsock.bind(isa);
			}
			sslsock.connect(remoteAddress, connTimeout);
			sslsock.setSoTimeout(soTimeout);
		} catch (IOException e) {
			// Only a socket created here is closed on failure; a socket passed in by the caller
			// remains the caller's to close.
			if (sock == null) {
				try {
					sslsock.close();
				} catch (IOException ignored) {
				}
			}
			throw e;
		}
		return verifyHostname(sslsock, host);
	}

	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
		SSLSocket sslsock = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		return verifyHostname(sslsock, host);
	}

	// All instances are interchangeable, so equality is by class.
	@Override
	public boolean equals(Object obj) {
		return ((obj != null) && obj.getClass().equals(TrustAllSslSocketFactory.class));
	}

	@Override
	public int hashCode() {
		// Every instance returns the same hash, which is consistent with equality by class.
		return TrustAllSslSocketFactory.class.hashCode();
	}

	@Override
	public boolean isSecure(Socket socket) throws IllegalArgumentException {
		// Returns true for any socket passed in, without inspecting it.
		return true;
	}
}
