package com.cyrimex.xingxingll;

import com.cyrimex.xingxingll.session.UserSession;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import standin.StandInServer;

/**
 * Test helper: the server stand-in, started once per JVM (per test class loader) on a free port, with
 * the xingxingll.server setting pointing the app at it.
 */
public final class TestServer {
    public static final String USERNAME = "13800138000";
    public static final String PASSWORD = "123456";

    private static StandInServer server;

    private TestServer() {
    }

    public static synchronized StandInServer start() {
        if (server == null) {
            server = StandInServer.start(0);
        }
        System.setProperty("xingxingll.server", server.url());
        return server;
    }

    /** Back to the seed's state (a test that changed the seed user's password or data can call it). */
    public static void reset() {
        start().reset();
    }

    /**
     * Resets the stand-in to its seed, logs the seed user in over HTTP and stores the session as a
     * password login does (token, username, plain password, name), so a test starts logged in.
     */
    public static void loginSession() {
        reset();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/api/user/login").openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(("username=" + USERNAME + "&password=" + md5(PASSWORD)).getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) >= 0; ) body.write(buffer, 0, n);
            }
            JsonObject r = JsonParser.parseString(new String(body.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
            if (!r.get("success").getAsBoolean()) throw new IllegalStateException("login refused: " + r);
            UserSession session = UserSession.getInstance();
            session.setToken(r.get("token").getAsString());
            session.setUsername(r.get("username").getAsString());
            session.setPassword(PASSWORD);
            session.setName(r.get("name").getAsString());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
