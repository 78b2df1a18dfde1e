package com.cyberia.selftravel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import server.StandInServer;

/**
 * The server stand-in for tests: one per test class loader, started on a free loopback port, with
 * ServerAPI's base URL setting pointed at it. Call {@link #get()} before the app first builds a
 * ServerAPI URL.
 */
public final class TestServer {

    private static StandInServer server;

    private TestServer() {
    }

    public static synchronized StandInServer get() {
        if (server == null) {
            server = StandInServer.start(0);
            System.setProperty("selftravel.server", server.baseUrl());
        }
        return server;
    }

    /** Signs in on the server as the login screen does and returns the access token. */
    public static String login(String phone, String password) throws java.io.IOException {
        return post("api/user/login", "phone=" + phone + "&password=" + password)
                .getAsJsonObject("data").get("accessToken").getAsString();
    }

    /** Posts the form to the server as the app does and returns its whole answer. */
    public static com.google.gson.JsonObject post(String path, String form) throws java.io.IOException {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection)
                new java.net.URL(get().baseUrl() + path).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes("UTF-8"));
        try (java.io.InputStreamReader in = new java.io.InputStreamReader(connection.getInputStream(), "UTF-8")) {
            return com.google.gson.JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    /**
     * Runs the main looper until the condition holds: requests are answered on Volley's own threads
     * and handed back through the main looper.
     */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met within 10 s");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
