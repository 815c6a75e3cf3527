package com.valrabex.account.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.iq80.snappy.Snappy;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class BackendStandInTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(0);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void billIsStoredAnsweredFromItsFieldsListedAndDeletable() throws Exception {
        JSONObject added = call("bill/billv2/add", "tok-a", null,
                "pay_type=2&price=25.50&cate_id=1&sub_cate_id=102&remarks_text=%E9%9D%A2&sign=x");
        assertEquals(1, added.getIntValue("status_code"));
        JSONObject sent = added.getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertEquals("10", sent.getString("scene_type"));
        assertEquals("餐饮·午餐 25.5 面", sent.getJSONObject("content").getString("content"));
        assertEquals("25.5", backend.bills("tok-a").get(0).getString("price"));

        JSONObject chat = call("chat/chat/addBillChat", "tok-a", null, "rid=" + sent.getString("rid")).getJSONObject("data");
        assertEquals(sent.getString("id"), chat.getJSONArray("user_msg").getJSONObject(0).getString("id"));
        assertTrue(chat.getJSONArray("robot_msg").getJSONObject(0).getJSONObject("content").getString("content")
                .contains("支出 餐饮·午餐 25.5"));
        assertEquals("1", chat.getString("action_type"));

        JSONArray list = call("chat/chat/list?page=0&limit=200", "tok-a", null, null).getJSONObject("data").getJSONArray("list");
        assertEquals(2, list.size());
        assertEquals(sent.getString("id"), list.getJSONObject(1).getString("id")); // newest first
        assertEquals(0, call("chat/chat/list", "tok-b", null, null).getJSONObject("data").getJSONArray("list").size());

        call("chat/chat/deleteChat", "tok-a", null, "id=" + sent.getString("id"));
        assertEquals(1, call("chat/chat/list", "tok-a", null, null).getJSONObject("data").getJSONArray("list").size());
    }

    @Test
    public void snappyLogUploadIsDecoded() throws Exception {
        byte[] packed = Snappy.compress("[{\"e\":\"启动\"},{\"e\":\"click\"}]".getBytes(StandardCharsets.UTF_8));
        JSONObject answer = call("log/nuannuan/up", null, "snappy", Base64.getEncoder().encodeToString(packed));
        assertEquals(1, answer.getIntValue("status_code"));
        assertEquals("{\"e\":\"启动\"}", backend.logs("log/nuannuan/up").get(0));
        assertEquals(2, backend.logs("log/nuannuan/up").size());
    }

    @Test
    public void userCallWithoutTokenGetsFailureEnvelope() throws Exception {
        JSONObject answer = call("daySign/daySign/signInfo", null, null, null);
        assertEquals(1001, answer.getIntValue("status_code"));
        assertTrue(answer.containsKey("data") && answer.get("data") == null);
    }

    private JSONObject call(String path, String token, String encoding, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.getDomain() + path).openConnection();
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        if (encoding != null) c.setRequestProperty("Content-Encoding", encoding);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }
}
