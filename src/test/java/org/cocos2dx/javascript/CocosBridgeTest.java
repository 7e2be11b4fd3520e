package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tencent.mmkv.MMKV;

import org.cocos2dx.event.CocosEvent;
import org.cocos2dx.javascript.bridge.CocosBridgeHandle;
import org.cocos2dx.javascript.bridge.CocosCompletionHandler;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** The game calls the app through CocosBridgeHandle.call, as the engine's reflection bridge does. */
@RunWith(RobolectricTestRunner.class)
public class CocosBridgeTest {
    private StandInServer server;
    private FragmentActivity activity;
    private AppActivity page;
    private final List<CocosEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(CocosEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        server = StandInServer.start();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new AppActivity();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    private static void runUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The scripts sent to the game that start with the given call, each as its status JSON. */
    private static List<JSONObject> reports(String function) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (String script : Cocos2dxJavascriptJavaBridge.getScripts()) {
            if (script.startsWith(function + "(")) {
                // The one argument is a string literal: read it back as the status JSON's text.
                out.add(new JSONObject(new JSONArray("[" + script.substring(function.length() + 1, script.length() - 1) + "]").getString(0)));
            }
        }
        return out;
    }

    private static boolean reported(String function, String position, int status) {
        try {
            for (JSONObject json : reports(function)) {
                if (json.optString("position").equals(position) && json.optInt("status") == status) {
                    return true;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return false;
    }

    /** A bridge object whose method takes a completion handler: its answer reaches the game as the callback script. */
    static class AsyncBridge {
        private void echo(JSONObject json, CocosCompletionHandler handler) {
            handler.complete("a b&" + json.optString("v"));
        }
    }

    @Test
    public void anAnswerComesBackAsTheCallbackScript() throws Exception {
        CocosBridgeHandle.bindBridge(new AsyncBridge(), page);
        CocosBridgeHandle.call("echo", "{\"v\":\"1\"}", "onEcho");
        runUntil(() -> Cocos2dxJavascriptJavaBridge.getScripts().contains("onEcho('a%20b%261')"));
        assertTrue(Cocos2dxJavascriptJavaBridge.getScripts().contains("onEcho('a%20b%261')"));
    }

    @Test
    public void eachBridgeMethodAnswers() throws Exception {
        assertFalse(CocosBridgeHandle.call("getDeviceid", "{}", "").isEmpty());
        assertFalse(CocosBridgeHandle.call("getAppName", "{}", "").isEmpty());
        assertTrue(new JSONObject(CocosBridgeHandle.call("getPhead", "{}", "")).length() > 0);
        assertTrue(new JSONObject(CocosBridgeHandle.call("getAdheadString", "{}", "")).length() > 0);
        assertFalse(CocosBridgeHandle.call("createRequestHeaderStr", "{}", "").isEmpty());
        JSONObject signed = new JSONObject(CocosBridgeHandle.call("signRequestBody", "{\"data\":\"x\"}", ""));
        assertEquals("x", signed.getString("data"));
        assertTrue(signed.has("signature"));
        assertFalse(CocosBridgeHandle.call("getNetworkState", "{}", "").isEmpty());
        assertEquals("true", CocosBridgeHandle.call("isNetworkConnected", "{}", ""));
        assertEquals("true", CocosBridgeHandle.call("isNotificationEnabled", "{}", ""));
        assertEquals("0", CocosBridgeHandle.call("getLiuHaiHeight", "{}", ""));

        CocosBridgeHandle.call("reportCocosException", "{\"message\":\"m\",\"stack\":\"s\"}", "");
        CocosBridgeHandle.call("setVibrator", "{\"time\":200}", "");
        assertEquals(200, shadowOf((android.os.Vibrator) activity.getSystemService(android.content.Context.VIBRATOR_SERVICE)).getMilliseconds());
        CocosBridgeHandle.call("toast", "{\"text\":\"hello\"}", "");
        runUntil(() -> "hello".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        CocosBridgeHandle.call("recordLog", "{\"tag\":\"game\",\"content\":\"level 3\"}", "");
        File log = new File(activity.getFilesDir(), "cocos_log.txt");
        runUntil(log::exists);
        assertTrue(new String(java.nio.file.Files.readAllBytes(log.toPath())).contains("game: level 3"));
        CocosBridgeHandle.call("track", "{\"eventName\":\"e\",\"props\":{}}", "");
        CocosBridgeHandle.call("doStatistics", "{\"eventName\":\"game_event\",\"content\":{\"k\":1}}", "");
        CocosBridgeHandle.call("enableOnBackpressed", "{\"enable\":true}", "");
        assertTrue(page.onBackPressed());

        String[] posting = {"finishCocosLaunch", "authWechat", "showCustomerService", "cancelAccount", "showPrivacyPolicy",
                "showUserProtocol", "showWithdrawRule", "showRecommendDownload", "loadBannerAd"};
        for (String method : posting) {
            CocosBridgeHandle.call(method, "{}", "");
        }
        List<Integer> codes = new ArrayList<>();
        for (CocosEvent event : events) {
            codes.add(event.what);
        }
        assertEquals(java.util.Arrays.asList(1, 6, 11, 17, 18, 19, 23, 26, 27), codes);
    }

    @Test
    public void aFeedAdReportsItsStatusAndShows() throws Exception {
        CocosBridgeHandle.call("loadAdView", "{\"position\":\"30001\",\"width\":600}", "");
        runUntil(() -> reported("callLoadAdView", "30001", 9));
        assertTrue(reported("callLoadAdView", "30001", 1));
        assertTrue(reported("callLoadAdView", "30001", 9));
        CocosBridgeHandle.call("showAdView", "{\"position\":\"30001\",\"x\":10,\"y\":20}", "");
        runUntil(() -> page.getFeedAdContainer().getChildAt(0).getVisibility() == View.VISIBLE);
        View ad = page.getFeedAdContainer().getChildAt(0);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertTrue(ad.findViewById(org.cocos2dx.R.id.default_btn) != null);
        CocosBridgeHandle.call("hideAdView", "{\"position\":\"30001\"}", "");
        runUntil(() -> ad.getVisibility() == View.GONE);
        assertEquals(View.GONE, ad.getVisibility());
    }

    @Test
    public void aBannerAdReportsItsStatusAndShows() throws Exception {
        CocosBridgeHandle.call("loadBannerAdView", "{\"position\":\"30002\",\"width\":360,\"height\":60}", "");
        runUntil(() -> reported("callLoadAdView", "30002", 9));
        assertTrue(reported("callLoadAdView", "30002", 1));
        assertTrue(reported("callLoadAdView", "30002", 9));
        CocosBridgeHandle.call("showBannerAdView", "{\"position\":\"30002\",\"x\":0,\"y\":0}", "");
        runUntil(() -> page.getFeedAdContainer().getChildAt(0).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.getFeedAdContainer().getChildAt(0).getVisibility());
    }

    @Test
    public void aRewardVideoReportsItsStatusAndTheEcpm() throws Exception {
        CocosBridgeHandle.call("loadAdSdk", "{\"position\":\"30003\"}", "");
        runUntil(() -> reported("callLoadSdkAd", "30003", 1));
        assertTrue(reported("callLoadSdkAd", "30003", 1));
        CocosBridgeHandle.call("showAd", "{\"position\":\"30003\",\"showAdTips\":true}", "");
        runUntil(() -> reported("callLoadSdkAd", "30003", 4));
        assertTrue(reported("callLoadSdkAd", "30003", 4));
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView skip = findText(content, "跳过");
        skip.performClick();
        runUntil(() -> reported("callLoadSdkAd", "30003", 6));
        assertTrue(reported("callLoadSdkAd", "30003", 7));
        assertTrue(reported("callLoadSdkAd", "30003", 6));
        CocosEvent ecpm = null;
        for (CocosEvent event : events) {
            if (event.what == 25) {
                ecpm = event;
            }
        }
        assertTrue(ecpm != null && ecpm.data instanceof Double);
    }

    private static TextView findText(ViewGroup group, String prefix) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().toString().startsWith(prefix)) {
                return (TextView) child;
            }
            if (child instanceof ViewGroup) {
                TextView found = findText((ViewGroup) child, prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
