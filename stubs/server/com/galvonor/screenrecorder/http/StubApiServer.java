package com.galvonor.screenrecorder.http;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

/**
 * Stand-in for the app's API server (it cannot be had): listens on this machine at the port of
 * HttpConfig.BaseUrl and answers each path with the data file stubs/api/&lt;path&gt;.json (the
 * system property "screenrecorder.api.data" names another folder), or 404 when there is none.
 * Tests and the launcher start it with {@link #start()}.
 */
public final class StubApiServer {
    private static HttpServer server;

    private StubApiServer() {
    }

    /** Starts the server once; a port already bound in this JVM means it is running. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        File root = new File(System.getProperty("screenrecorder.api.data", "stubs/api"));
        int port = URI.create(HttpConfig.BaseUrl).getPort();
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (BindException e) {
            return; // started by an earlier Robolectric sandbox of this JVM
        }
        server.createContext("/", exchange -> answer(exchange, root));
        server.start();
    }

    private static void answer(HttpExchange exchange, File root) throws IOException {
        File file = new File(root, exchange.getRequestURI().getPath() + ".json");
        boolean found = file.getCanonicalPath().startsWith(root.getCanonicalPath()) && file.isFile();
        byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
