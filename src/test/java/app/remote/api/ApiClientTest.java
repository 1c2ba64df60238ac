/*
 * Sends one readMessage request through ApiClient's service to a local StandIn server and inspects
 * what arrived: the JSON body, the sign computed from it and the token saved in SpUtils
 * beforehand.
 */
package app.remote.api;

import static org.junit.Assert.assertEquals;

import com.library.utils.HashUtils;
import com.library.utils.JsonUtil;
import com.library.utils.SignUtil;
import com.library.utils.SpKey;
import com.library.utils.SpUtils;
import com.quatevik.bean.ReadBean;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;
import server.StandInServer;

/** What a request carries: the body, its X-Sign and the login token. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    /**
     * The rule provides a local server that answers configured paths and records each request's
     * body, sign and token.
     */
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void signedBodyAndTokenReachTheServer() throws Exception {
        standIn.answer("/app/message/read-message", 200, "{\"code\":\"1\",\"message\":\"ok\",\"data\":{}}");
        SpUtils.Companion.setString(SpKey.TOKEN, "tk-42");
        ReadBean body = new ReadBean();
        body.setId(Arrays.asList("m1", "m2"));

        // blockingFirst waits for the first emitted response, so the assertion runs after the
        // request has been recorded.
        assertEquals("1", ApiClient.getService().readMessage(body, SignUtil.sign(JsonUtil.toJson(body)))
                .blockingFirst().getCode());

        StandInServer.Recorded request = standIn.server.requests().get(0);
        assertEquals("{\"id\":[\"m1\",\"m2\"]}", request.body);
        // The sign must be the hash of the exact bytes sent, so signing and sending have to
        // produce the same JSON.
        assertEquals(HashUtils.md5(request.body), request.sign);
        // A fixed expected value catches any change in how the body is serialised or hashed, which
        // the line above would not notice.
        assertEquals("0EA11B7A32B1C587CEE5040D61FD3AD6", request.sign);
        assertEquals("tk-42", request.token);
    }
}
