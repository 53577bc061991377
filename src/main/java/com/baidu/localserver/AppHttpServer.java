/*
 * Minimal HTTP/1.0 file server. start binds a ServerSocket to host and port and launches a daemon
 * thread running run, which accepts one client at a time. For each client it reads only the
 * request line, answers a GET with a file under the app's files directory or with an error status,
 * and then closes the connection. stop closes the socket, which makes the blocked accept throw and
 * ends the loop. start, stop and isAlive are synchronized over the shared serverSocket and thread
 * fields.
 */
package com.baidu.localserver;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;

/**
 * 本地http服务：把应用私有目录（context.getFilesDir()）下的文件按路径提供给本机的GET请求，
 * 不存在的文件返回404。
 */
public class AppHttpServer implements Runnable {
    private static final String TAG = AppHttpServer.class.getSimpleName();

    private final String host;
    private final int port;
    private final File root;
    private ServerSocket serverSocket;
    private Thread thread;

    public AppHttpServer(String host, int port, Context context) {
        this.host = host;
        this.port = port;
        this.root = context.getFilesDir();
    }

    public synchronized void start() throws IOException {
        serverSocket = new ServerSocket();
        try {
            serverSocket.setReuseAddress(true);
            serverSocket.bind(new InetSocketAddress(InetAddress.getByName(host), port));
        } catch (IOException e) {
            // Closing on a bind failure releases the unbound socket and leaves the server stopped
            // before the exception is rethrown.
            serverSocket.close();
            serverSocket = null;
            throw e;
        }
        thread = new Thread(this, TAG);
        // The thread is a daemon, so the accept loop does not keep the process alive on its own.
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void stop() {
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException e) {
            Log.d(TAG, "close failed", e);
        }
        serverSocket = null;
        thread = null;
    }

    public synchronized boolean isAlive() {
        // Alive only while the socket is open and the accept thread is still running.
        return serverSocket != null && !serverSocket.isClosed() && thread != null && thread.isAlive();
    }

    @Override
    public void run() {
        // Works on a local copy, so stop nulling the field cannot cause a null dereference here;
        // the loop ends once that same socket is closed.
        ServerSocket socket = serverSocket;
        while (socket != null && !socket.isClosed()) {
            try {
                Socket client = socket.accept();
                try {
                    serve(client);
                } finally {
                    // Each connection is closed after one response, which matches the Connection:
                    // close header.
                    client.close();
                }
            } catch (IOException e) {
                // Per-connection errors are logged and the loop goes on; the close done by stop
                // also lands here, and then the loop condition exits.
                Log.d(TAG, "connection ended: " + e.getMessage());
            }
        }
    }

    private void serve(Socket client) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
        String requestLine = reader.readLine();
        OutputStream out = client.getOutputStream();
        // A client that closes without sending a line yields null, which is treated as an empty
        // request and answered 405.
        String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
        if (parts.length < 2 || !"GET".equals(parts[0])) {
            respond(out, "405 Method Not Allowed", null);
            return;
        }
        // The query string is dropped before decoding, so /img%20a.png?x=1 becomes /img a.png.
        String path = URLDecoder.decode(parts[1].split("\\?")[0], "UTF-8");
        File file = new File(root, path);
        // Canonical paths resolve .. segments and links; a path that resolves outside root, or
        // that names a directory or a missing file, gets 404.
        if (!file.getCanonicalPath().startsWith(root.getCanonicalPath()) || !file.isFile()) {
            respond(out, "404 Not Found", null);
            return;
        }
        respond(out, "200 OK", file);
    }

    private void respond(OutputStream out, String status, File file) throws IOException {
        // Error responses carry Content-Length 0 and no body.
        long length = file != null ? file.length() : 0;
        out.write(("HTTP/1.0 " + status + "\r\nContent-Length: " + length + "\r\nConnection: close\r\n\r\n")
                .getBytes("UTF-8"));
        if (file != null) {
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                // Streams in 8 KB chunks, so a large file is never held in memory whole.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                in.close();
            }
        }
        out.flush();
    }
}
