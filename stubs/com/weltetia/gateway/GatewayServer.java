package com.weltetia.gateway;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the host app's gateway server, on loopback. POST /functionId is answered from
 * dataDir/functionId.json: an object whose keys are request params in canonical form (the body's
 * keys sorted, key=value joined by &, "" for an empty body) and whose values are the whole
 * answers. An unknown function or key answers 404. Each request writes one log line, e.g.
 * "gateway queryTabList [] 200", to System.out and to getLog().
 */
public final class GatewayServer {

    private final HttpServer server;
    private final List<String> log = new ArrayList<>();

    private GatewayServer(File dataDir, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new FunctionHandler(this, dataDir));
        server.start();
    }

    /**
     * Starts serving dataDir; port 0 takes a free port.
     */
    public static GatewayServer start(File dataDir, int port) throws IOException {
        return new GatewayServer(dataDir, port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The log lines written so far.
     */
    public List<String> getLog() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    void log(String line) {
        System.out.println(line);
        synchronized (log) {
            log.add(line);
        }
    }

    /**
     * The request's params in canonical form: "page=2&tabId=A001", "" for an empty body.
     */
    static String canonicalKey(String body) {
        if (body.trim().isEmpty()) {
            return "";
        }
        StringBuilder key = new StringBuilder();
        for (Map.Entry<String, Object> param : new TreeMap<>(JSON.parseObject(body)).entrySet()) {
            if (key.length() > 0) {
                key.append('&');
            }
            key.append(param.getKey()).append('=').append(param.getValue());
        }
        return key.toString();
    }

    /**
     * Usage: GatewayServer DATA_DIR PORT
     */
    public static void main(String[] args) throws IOException {
        GatewayServer gateway = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("gateway serving " + args[0] + " on port " + gateway.getPort());
    }

    static final class FunctionHandler implements HttpHandler {
        final GatewayServer gateway;
        final File dataDir;

        FunctionHandler(GatewayServer gateway, File dataDir) {
            this.gateway = gateway;
            this.dataDir = dataDir;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String functionId = exchange.getRequestURI().getPath().substring(1);
            String key = null;
            // 400 while the body is read (it is no JSON object), 500 while the data file is.
            int status = 400;
            byte[] answer = new byte[0];
            try {
                key = canonicalKey(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                File file = new File(dataDir, functionId + ".json");
                if (!"POST".equals(exchange.getRequestMethod())) {
                    status = 405;
                } else if (!functionId.matches("\\w+") || !file.isFile()) {
                    status = 404;
                } else {
                    status = 500;
                    JSONObject answers = JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), Feature.OrderedField);
                    if (answers.containsKey(key)) {
                        status = 200;
                        answer = JSON.toJSONString(answers.get(key)).getBytes(StandardCharsets.UTF_8);
                    } else {
                        status = 404;
                    }
                }
            } catch (RuntimeException ignored) {
            }
            gateway.log("gateway " + functionId + " [" + key + "] " + status);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
            OutputStream out = exchange.getResponseBody();
            out.write(answer);
            out.close();
        }
    }
}
