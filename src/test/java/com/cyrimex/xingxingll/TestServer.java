/*
 * Keeps one StandInServer per class loader, started lazily on a free port. Every start call also
 * sets the server property, so a test that pointed the app elsewhere is pointed back. reset
 * restores the seed data, login posts the seed user's credentials over HTTP and parses the JSON
 * answer, and loginSession combines the two and writes the answer into UserSession.
 */
package com.cyrimex.xingxingll;

import com.cyrimex.xingxingll.session.UserSession;
import com.cyrimex.xingxingll.util.DateUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import standin.StandInServer;

/**
 * Test helper: the server stand-in, started once per JVM (per test class loader) on a free port, with
 * the xingxingll.server setting pointing the app at it.
 */
public final class TestServer {
    public static final String USERNAME = "13800138000";
    public static final String PASSWORD = "123456";

    /**
     * Kept for the life of the class loader; nothing here stops it.
     */
    private static StandInServer server;

    private TestServer() {
    }

    /**
     * Synchronized so that callers on two threads both get the same single server.
     */
    public static synchronized StandInServer start() {
        if (server == null) {
            server = StandInServer.start(0);
        }
        // Set on every call, not only when the server is first started.
        System.setProperty("xingxingll.server", server.url());
        return server;
    }

    /** Back to the seed's state (a test that changed the seed user's password or data can call it). */
    public static void reset() {
        start().reset();
    }

    /** The stand-in's answer to a login of the seed user with this password, over HTTP. */
    public static JsonObject login(String password) {
        Request request = new Request.Builder().url(start().url() + "/api/user/login").post(new FormBody.Builder()
                .add("username", USERNAME).add("password", DateUtils.encrypt(password)).build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // A body that is not a JSON object throws from getAsJsonObject.
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Resets the stand-in to its seed, logs the seed user in and stores the session as a password login does
     * (token, username, plain password, name), so a test starts logged in.
     */
    public static void loginSession() {
        reset();
        JsonObject r = login(PASSWORD);
        // A refused login fails setup at once, instead of letting the test run logged out.
        if (!r.get("success").getAsBoolean()) throw new IllegalStateException("login refused: " + r);
        UserSession session = UserSession.getInstance();
        session.setToken(r.get("token").getAsString());
        session.setUsername(r.get("username").getAsString());
        // The plain password is stored, not the encrypted form that was sent.
        session.setPassword(PASSWORD);
        session.setName(r.get("name").getAsString());
    }
}
