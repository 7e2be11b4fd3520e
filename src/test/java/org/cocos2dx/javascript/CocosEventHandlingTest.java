package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.common.game.ui.activity.CustomerServiceActivity;
import com.common.game.ui.activity.MainActivity;
import com.tencent.mmkv.MMKV;
import com.xmiles.sceneadsdk.adcore.web.CommonWebViewActivity;

import org.cocos2dx.event.CocosEvent;
import org.cocos2dx.javascript.bridge.CocosBridgeHandle;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** The events the bridge posts reach MainActivity.handleCocosEvent, and each code's handling runs. */
@RunWith(RobolectricTestRunner.class)
public class CocosEventHandlingTest {
    private StandInServer server;
    /**
     * EventBus catches a subscriber's exception and posts a SubscriberExceptionEvent instead of
     * throwing. Handler failures are therefore collected here and asserted empty.
     */
    private final List<Throwable> failures = new ArrayList<>();

    @Subscribe
    public void onFailure(SubscriberExceptionEvent event) {
        failures.add(event.throwable);
    }

    @Before
    public void setUp() throws Exception {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        server = StandInServer.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Test
    public void eachCodeIsHandled() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // This drains the activities started while MainActivity set up, so the checks below see
        // only those that the bridge calls start.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // activities the start itself opened
        }
        // None of these codes may start an activity, or the next-started checks below would see it
        // first.
        int[] codes = {1, 6, 10, 17, 18, 19, 20, 26, 27};
        for (int code : codes) {
            EventBus.getDefault().post(new CocosEvent(code));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Code 25 carries a Double, as the bridge's ecpm event does.
        EventBus.getDefault().post(new CocosEvent(25, 12.5));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(failures.toString(), failures.isEmpty());

        CocosBridgeHandle.call("showCustomerService", "{}", "");
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CustomerServiceActivity.class.getName(), next.getComponent().getClassName());
        CocosBridgeHandle.call("showWithdrawRule", "{}", "");
        shadowOf(Looper.getMainLooper()).idle();
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(failures.toString(), failures.isEmpty());
    }
}
