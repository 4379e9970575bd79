package com.cyrimex.xingxingll.core;

import static org.junit.Assert.assertEquals;

import com.cyrimex.xingxingll.net.UrlUtil;

import org.junit.After;
import org.junit.Test;

/** The xingxingll.server setting: unset, urls stay as written; set, scheme, host and port follow it. */
public class UrlSettingTest {
    private final String saved = System.getProperty("xingxingll.server");

    @After
    public void restore() {
        if (saved == null) {
            System.clearProperty("xingxingll.server");
        } else {
            System.setProperty("xingxingll.server", saved);
        }
    }

    @Test
    public void urlsFollowTheSetting() {
        String api = "https://user.service-host.example/api/user/login?a=1";
        System.clearProperty("xingxingll.server");
        assertEquals(api, UrlUtil.resolve(api));

        System.setProperty("xingxingll.server", "http://127.0.0.1:8080");
        assertEquals("http://127.0.0.1:8080/api/user/login?a=1", UrlUtil.resolve(api));
        assertEquals("http://127.0.0.1:8080", UrlUtil.resolve("http://downloads.example:81"));
        assertEquals("ws://127.0.0.1:8080/ws", UrlUtil.resolve("wss://host.example:43575/ws"));
    }
}
