/*
 * Checks the signing done by NuanHttpTaskExeListener.onHttpTaskSetParams. The params are added in
 * the order price, sign, cate_id. With an API domain set, the old sign is dropped and the rest are
 * sorted by name and joined as "name=value" with "&". The key text is added to the end, and the
 * upper-case MD5 of that becomes the new sign. With an empty domain the params stay as they were.
 */
package com.valrabex.account.components.core.http.basic.lisn;

import static org.junit.Assert.assertEquals;

import com.ex.android.http.params.HttpTaskParams;
import com.valrabex.account.components.core.http.basic.HttpUtil;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.After;
import org.junit.Test;

public class NuanHttpTaskExeListenerTest {

    @After
    public void tearDown() {
        System.clearProperty(HttpUtil.KEY_API_DOMAIN);
    }

    @Test
    public void signIsTheMd5OfTheSortedParamsAndReplacesAnOldSign() throws Exception {
        System.setProperty(HttpUtil.KEY_API_DOMAIN, "http://127.0.0.1:1/");
        HttpTaskParams params = newParams();

        new NuanHttpTaskExeListener().onHttpTaskSetParams(params);

        // %032X writes the digest as 32 upper-case hex digits with leading zeros kept, and
        // BigInteger(1, …) reads the bytes as a positive number.
        String md5 = String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest("cate_id=3&price=12.5YOUR_SIGN_KEY".getBytes(StandardCharsets.UTF_8))));
        assertEquals("[cate_id=3, price=12.5, sign=" + md5 + "]", params.getStringParams().toString());
    }

    @Test
    public void nothingIsSignedWithoutAnApiDomain() {
        // An empty domain is enough to skip signing, so the order and the "stale" sign stay.
        System.setProperty(HttpUtil.KEY_API_DOMAIN, "");
        HttpTaskParams params = newParams();

        new NuanHttpTaskExeListener().onHttpTaskSetParams(params);

        assertEquals("[price=12.5, sign=stale, cate_id=3]", params.getStringParams().toString());
    }

    private static HttpTaskParams newParams() {
        // Reads the domain when called, so it picks up the property set by each test.
        HttpTaskParams params = HttpTaskParams.newPost(HttpUtil.getApiDomain(), "bill/bill/add");
        params.addParam("price", "12.5");
        params.addParam("sign", "stale");
        params.addParam("cate_id", "3");
        return params;
    }
}
