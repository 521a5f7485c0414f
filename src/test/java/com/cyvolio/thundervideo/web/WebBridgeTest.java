/*
 * Drives the page bridge of CustomWebViewActivity end to end under Robolectric. The test posts
 * JSON messages through the object the WebView registered as XLJSWebViewBridge. It then finds each
 * answer in the last script evaluated in the WebView, which carries the same callbackId. send
 * builds each message with a fresh id from the calls counter, answer idles the main looper and
 * polls for the reply, and call joins the two. The stub server is started and the login manager's
 * static instance is cleared before the activity is built, so the page begins with no signed-in
 * account.
 */
package com.cyvolio.thundervideo.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.cyvolio.login.LoginActivity;
import com.cyvolio.login.ResourceIds;
import com.cyvolio.login.XunleiLoginManager;
import com.cyvolio.thundervideo.web.bridge.core.JsHost;
import com.cyvolio.thundervideo.web.custom.CustomWebViewActivity;
import com.cyvolio.thundervideo.web.custom.webview.CustomWebView;
import com.n0909.watchnowpro.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

/** The page bridge: a page's message reaches its handler and the answer runs in the page. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {
    /**
     * Assigned once the activity is built; answer reads the last evaluated script from its shadow,
     * so no call can be made before this is set.
     */
    private WebView web;
    /**
     * Each postMessage takes one JSON string holding method, params and callbackId.
     */
    private JsHost.JsInterface bridge;
    /**
     * send pre-increments this, so the first id is cb1 and cb0 stays free for the hand-built
     * statistics message.
     */
    private int calls;

    @Test
    public void pageMessagesAreAnsweredThroughThePageCallback() throws Exception {
        // The forwarded config request below is answered by this server, and its file under
        // dataDir is what the response text is compared with.
        stubserver.StubServer.start();
        ReflectionHelpers.setStaticField(XunleiLoginManager.class, "instance", null);
        // The from extra is what xlGetPageFrom hands back to the page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomWebViewActivity.class)
                .putExtra("url", "http://m.videoapp.example/page/notice.html").putExtra("from", "banner");
        Activity page = Robolectric.buildActivity(CustomWebViewActivity.class, intent).setup().get();
        web = ((CustomWebView) page.findViewById(R.id.webview)).getWebView();
        bridge = (JsHost.JsInterface) shadowOf(web).getJavascriptInterface("XLJSWebViewBridge");

        assertEquals("banner", call("xlGetPageFrom", "{}").getJSONObject("data").getString("from"));
        JSONObject network = call("xlGetNetworkInfo", "{}").getJSONObject("data");
        // Connectivity is not touched before this point, so "2" is the status reported for the
        // network as Robolectric sets it up.
        assertEquals("2", network.getString("status"));

        // The params text uses unquoted keys and single quotes, which org.json's lenient parser
        // accepts when send parses it.
        JSONObject config = call("xlHttpRequestForward",
                "{url:'http://config.example/global_config',method:'GET',withClientHeader:true}").getJSONObject("data");
        assertTrue(config.getBoolean("isSuccess"));
        File configFile = new File(stubserver.StubServer.dataDir(), "config/global_config.json");
        // The forwarded body must equal the stub file read as UTF-8, so the bridge passes the text
        // through unchanged.
        assertEquals(new String(Files.readAllBytes(configFile.toPath()), "UTF-8"), config.getString("responseText"));

        // Not logged in: the login screen opens, and the page hears of the account once signed in.
        String callbackId = send("xlGetUserInfo", "{forceLogin:1,source:'web'}");
        // Idling lets the posted handler run and start the login screen before the shadow is asked
        // for it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        screen.findViewById(ResourceIds.Id.btn_google_login).performClick();
        // Clicking the sign-in button starts an activity for result, and feeding RESULT_OK back
        // with that same intent completes the sign-in inside the test.
        ShadowActivity.IntentForResult signIn = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(signIn.intent, Activity.RESULT_OK, signIn.intent);
        // The answer to the earlier callbackId arrives only after sign-in, so answer polls until a
        // script carrying that id appears.
        JSONObject user = answer(callbackId).getJSONObject("data");
        assertEquals(1, user.getInt("isLogin"));
        assertEquals("tester", user.getJSONObject("userInfo").getString("nickName"));
        assertFalse(user.getJSONObject("userInfo").getString("verify").isEmpty());

        // Next start: the saved account is confirmed with the server before the page hears of it.
        ReflectionHelpers.setStaticField(XunleiLoginManager.class, "instance", null);
        // With the instance cleared again, isLogin is still 1, so the account saved by the sign-in
        // above is found on the fresh start.
        assertEquals(1, call("xlGetUserInfo", "{forceLogin:1,source:'web'}").getJSONObject("data").getInt("isLogin"));

        // A statistics message with no params is dropped.
        bridge.postMessage(new JSONObject().put("method", "xlReportStatistics").put("callbackId", "cb0").toString());
        shadowOf(Looper.getMainLooper()).idle();

        // An unknown method gets an error field naming it instead of a data object.
        assertEquals("Not support method xlNoSuchMethod", call("xlNoSuchMethod", "{}").getString("error"));
    }

    private JSONObject call(String method, String params) throws Exception {
        return answer(send(method, params));
    }

    private String send(String method, String params) throws Exception {
        String callbackId = "cb" + (++calls);
        // Parsing params into a JSONObject nests it as an object rather than as a quoted string.
        bridge.postMessage(new JSONObject().put("method", method).put("params", new JSONObject(params))
                .put("callbackId", callbackId).toString());
        return callbackId;
    }

    /** Waits for the script that answers callbackId and returns the message it passes to the page. */
    private JSONObject answer(String callbackId) throws Exception {
        // Up to 500 tries with 10 ms sleeps, about five seconds, because some answers come from
        // background work and reach the main looper later.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Only the latest evaluated script is visible, so calls are made one at a time and
            // each answer is read before the next message is sent.
            String script = shadowOf(web).getLastEvaluatedJavascript();
            // The id is matched with its quotes, so cb1 does not match inside cb10.
            if (script != null && script.contains("\"" + callbackId + "\"")) {
                // The message is the text between the first '(' and the last ')', the single
                // argument passed to the page callback.
                JSONObject message = new JSONObject(script.substring(script.indexOf('(') + 1, script.lastIndexOf(')')));
                assertEquals(callbackId, message.getString("callbackId"));
                return message;
            }
            Thread.sleep(10);
        }
        // Reached only when none of the 500 polls found a script with this id.
        throw new AssertionError("no answer to " + callbackId);
    }
}
