/*
 * Tests ShineToolsApi.postOssAddDevice against a JDK HttpServer on loopback. The server echoes the
 * request path and form body back as the response, and answers 500 when the body contains sn=FAIL.
 * The call helper waits about 2 s, idling the main looper between sleeps, so the callback posted
 * to the main thread can run and fill in either the answer or the error.
 */
package com.welbedex.shinetools.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.welbedex.shinetools.okhttp.callback.StringCallback;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;

/** Server requests: the form reaches the configured server and its answer or failure comes back on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class ShineToolsApiTest {

    /**
     * Static so that one server, started before any test, serves the whole class.
     */
    private static HttpServer server;

    /** The server base address is read once, so one local server answers every test. */
    @BeforeClass
    public static void start() throws Exception {
        // Port 0 picks a free port. The actual port is written into shinetools.server below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = exchange.getRequestURI().getPath() + "?" + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(body.contains("sn=FAIL") ? 500 : 200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        System.setProperty("shinetools.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
    }

    private String[] call(String sn) throws Exception {
        String[] result = new String[2];
        ShineToolsApi.postOssAddDevice(RuntimeEnvironment.getApplication(), 7, "42", sn, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                result[1] = e.getMessage();
            }

            @Override
            public void onResponse(String response, int id) {
                result[0] = response;
            }
        });
        // Stops at the first answer or error, or after 100 rounds of 20 ms. A result still null
        // after that fails the test's assertion.
        for (int i = 0; i < 100 && result[0] == null && result[1] == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return result;
    }

    @Test
    public void postsTheFormAndHandsBackTheAnswer() throws Exception {
        String[] result = call("AB12 34");
        // The form carries serverId, plantId and sn in that order, URL-encoded, so the space in
        // the serial becomes %20.
        assertEquals("/api/v3/device/addDevice?serverId=7&plantId=42&sn=AB12%2034", result[0]);
    }

    @Test
    public void aServerErrorGoesToOnError() throws Exception {
        String[] result = call("FAIL");
        // The error message includes the 500 status code.
        assertTrue(result[1].contains("500"));
    }
}
