package com.jd.lib.enjoybuy;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.weltetia.gateway.GatewayServer;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the gateway replacement on a free loopback port, answering from a data folder the
 * test writes, with the app's gateway setting pointed at it.
 */
public final class TestGateway implements Closeable {

    private final File dir;
    private final GatewayServer server;

    private TestGateway(File dir) throws IOException {
        this.dir = dir;
        server = GatewayServer.start(dir, 0);
        System.setProperty("enjoybuy.gateway", InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getPort());
    }

    public static TestGateway start() throws IOException {
        return start(Files.createTempDirectory("gateway").toFile());
    }

    /** Answers from the data folder dir. */
    public static TestGateway start(File dir) throws IOException {
        return new TestGateway(dir);
    }

    /** Answers functionId with params key (canonical form, "" for none) by the whole response. */
    public TestGateway answer(String functionId, String key, String response) throws IOException {
        File file = new File(dir, functionId + ".json");
        JSONObject answers = file.exists() ? JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) : new JSONObject();
        answers.put(key, JSON.parse(response));
        Files.write(file.toPath(), answers.toJSONString().getBytes(StandardCharsets.UTF_8));
        return this;
    }

    /** Runs the main looper until no request has reached the gateway for half a second (10 s at most). */
    public void settle() throws InterruptedException {
        int seen = -1;
        long quietSince = System.currentTimeMillis();
        for (long end = quietSince + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (server.getLog().size() != seen) {
                seen = server.getLog().size();
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 500) {
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
    }

    /** The gateway's log lines, e.g. "gateway queryTabList [] 200". */
    public List<String> log() {
        return server.getLog();
    }

    @Override
    public void close() {
        server.stop();
    }
}
