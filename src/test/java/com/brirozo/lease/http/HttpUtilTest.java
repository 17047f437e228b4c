/*
 * Sends requests through Api.post, which calls HttpUtil.postHttp and gives back an array of
 * success flag, message and data. An accepted request's data arrives as a JSONObject, a JSONArray
 * or a plain string, as each caller reads it. A refusal gives its message and code, and a port
 * with no listener gives the no-network message with an empty code. A log call with non-string
 * keys and number values must not throw.
 */
package com.brirozo.lease.http;

import com.brirozo.lease.config.ApiConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.HashMap;

import static com.brirozo.lease.testing.Api.post;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

    @Test
    public void anAcceptedRequestGivesItsBodyAsTheCallersReadIt() throws Exception {
        Object[] config = post(ApiConfig.GetConfigApi);
        assertEquals(true, config[0]);
        assertEquals("0.001", ((JSONObject) config[2]).getString("withdraw_rate"));
        assertTrue(((JSONArray) post(ApiConfig.GetPayChannelApi)[2]).length() > 0);
        assertEquals("1", post(ApiConfig.checkAccount, "account", "13800138000")[2]);
    }

    @Test
    public void aRefusalGivesItsMessageAndCodeAndNoServerGivesNoNetwork() throws Exception {
        assertArrayEquals(new Object[]{false, "请先登录", "401"}, post(ApiConfig.center));
        int closed;
        // Port 0 asks the system for a free port; closing the socket right away leaves that port
        // with no listener, so the request cannot connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        assertArrayEquals(new Object[]{false, "当前无法访问网络", ""},
                post("http://127.0.0.1:" + closed + "/app/config/getConfigData"));
    }

    @Test
    public void theLogWritesAMapOfNumbers() {
        HashMap<Object, Object> map = new HashMap<>();
        map.put("page", 1);
        map.put(2, 3.5);
        // No assertion: the test passes as long as logging the map throws nothing.
        HttpLogUtil.log("HttpUtilTest", map);
    }
}
