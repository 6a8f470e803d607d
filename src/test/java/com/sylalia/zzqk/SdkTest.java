/*
 * Page messages such as "login" or "pay" JSON go in through GameRun, and the SDK's answers come
 * back to the page as "callJS: " followed by JSON, which callJS() parses. Hooks on the stubs
 * (failNextLogin, approveNextPayment) and direct calls in place of the SDK's own screens decide
 * each case. Every test starts from a fresh launch in launch().
 */
package com.sylalia.zzqk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quickgamesdk.QGManager;
import com.quicksdk.Payment;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.apiadapter.oppo.ActivityAdapter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The aggregator and channel SDKs through MainActivity: sign-in, account screens, pay, role report, exit, the channel adapter. */
@RunWith(RobolectricTestRunner.class)
public class SdkTest {
    private GameRun run;

    @Before
    public void launch() {
        run = new GameRun(true);
    }

    /**
     * Keeps, in order, only the messages the page received as "callJS: ", each parsed as JSON;
     * every other received message is skipped.
     */
    private static List<JSONObject> callJS() throws Exception {
        List<JSONObject> messages = new ArrayList<>();
        for (String message : GameRun.received()) {
            if (message.startsWith("callJS: ")) {
                messages.add(new JSONObject(message.substring("callJS: ".length())));
            }
        }
        return messages;
    }

    /**
     * A guest sign-in: a uid equal to the channel SDK's current uid, a username of "guest_" plus
     * that uid, and a non-empty token.
     */
    private static void assertSignedIn(JSONObject message) throws Exception {
        assertEquals("SDKLogin", message.getString("type"));
        assertEquals(QGManager.getUID(), message.getString("uid"));
        assertEquals("guest_" + QGManager.getUID(), message.getString("username"));
        assertFalse(message.getString("token").isEmpty());
    }

    @Test
    public void loginSendsTheGuestAndAFailedOneSignsInAgain() throws Exception {
        run.send("login");
        assertSignedIn(callJS().get(0));
        // The failed sign-in sends nothing to the page; the app signs in again, so the second
        // message is a new guest.
        User.getInstance().failNextLogin();
        run.send("login");
        assertEquals(2, callJS().size());
        assertSignedIn(callJS().get(1));
    }

    @Test
    public void switchSendsTheNewGuest() throws Exception {
        run.send("login");
        User.getInstance().switchAccount(run.activity);
        assertSignedIn(callJS().get(1));
        // Each sign-in makes a fresh random uid, so the guest switched to has a different one.
        assertNotEquals(callJS().get(0).getString("uid"), callJS().get(1).getString("uid"));
    }

    @Test
    public void logoutSendsSDKLogoff() throws Exception {
        run.send("login");
        User.getInstance().logout(run.activity);
        // Logout reaches the page as SDKLogoff with code 1 and clears the signed-in uid.
        assertEquals("{\"type\":\"SDKLogoff\",\"code\":1}", callJS().get(1).toString());
        assertNull(QGManager.getUID());
    }

    private static JSONObject role() throws Exception {
        JSONObject role = new JSONObject();
        // Every role field holds its own name plus "1", for example "serverId" gives "serverId1",
        // and userRoleId is "r7".
        for (String key : Arrays.asList("serverId", "userServer", "userRoleName", "userLevel", "vipLevel", "gold", "guild", "createTime")) {
            role.put(key, key + "1");
        }
        return role.put("userRoleId", "r7");
    }

    private static JSONObject order() throws Exception {
        // A pay message is the role fields plus the order fields, with cpOrderNo "cp9" and
        // extrasParams "x=1".
        return role().put("type", "pay").put("cpOrderNo", "cp9").put("subject", "gems").put("amount", "6")
                .put("goodsId", "g1").put("extrasParams", "x=1").put("desc", "60 gems");
    }

    @Test
    public void payAnswersUnpaidUnlessApproved() throws Exception {
        run.send(order().toString());
        // Without approval the billing stub answers unpaid, which reaches the page as code 1 with
        // msg "unpaid".
        assertEquals("{\"type\":\"SDKPay\",\"code\":1,\"msg\":\"unpaid\"}", callJS().get(0).toString());
        Payment.getInstance().approveNextPayment();
        run.send(order().toString());
        JSONObject paid = callJS().get(1);
        // An approved payment answers code 0, returns cpOrderNo as cpOrderID, returns extrasParams
        // unchanged and adds a random SDK order id.
        assertEquals(0, paid.getInt("code"));
        assertEquals("cp9", paid.getString("cpOrderID"));
        assertEquals("x=1", paid.getString("extrasParams"));
        assertFalse(paid.getString("sdkOrderID").isEmpty());
    }

    @Test
    public void payWithAMissingKeyReachesNothing() throws Exception {
        JSONObject order = order();
        order.remove("desc");
        run.send(order.toString());
        // An order without "desc" is dropped before it reaches Payment: nothing reaches the page
        // and nothing is logged under "quicksdk".
        assertEquals(Collections.emptyList(), GameRun.received());
        assertEquals(Collections.emptyList(), GameRun.logs("quicksdk"));
    }

    @Test
    public void roleIsNewOnlyWhenNewRoleIsOne() throws Exception {
        JSONObject role = role().put("type", "roleInfo").put("guildId", "7").put("sex", "f").put("fight", "900")
                .put("guildzhiwei", "chief").put("professionId", "2").put("career", "mage");
        run.send(role.put("newRole", "1").toString());
        // newRole "1" marks a new role, and userRoleId reaches the SDK as gameRoleID; any other
        // value, even "true", marks no new role.
        assertTrue(User.getInstance().isNewRole());
        assertTrue(User.getInstance().getGameRoleInfo().toString().contains("gameRoleID=r7"));
        run.send(role.put("newRole", "true").toString());
        assertFalse(User.getInstance().isNewRole());
    }

    @Test
    public void exitFinishesTheActivity() {
        // Takes the place of the player confirming on the SDK's exit screen; the app must then
        // finish and remove the page.
        Sdk.getInstance().exit(run.activity);
        assertTrue(run.activity.isFinishing());
        assertNull(run.page());
    }

    @Test
    public void floatShowsAfterSignInOnResumeAndHidesOnPause() {
        run.controller.pause().resume();
        assertFalse(GameRun.logs("quickgamesdk").contains("float window shown on the right"));
        run.send("login");
        run.controller.pause();
        // Once signed in, pause hides the float window and resume shows it again on the right.
        assertEquals("float window hidden", GameRun.last("quickgamesdk"));
        run.controller.resume();
        assertEquals("float window shown on the right", GameRun.last("quickgamesdk"));
    }

    @Test
    public void adapterFollowsTheLifecycleAndFindsResources() {
        // While the activity lives, getResId resolves names to the app's resources; after destroy
        // it returns -1.
        int id = ActivityAdapter.getResId("app_name", "string");
        assertEquals("zzqk", run.activity.getString(id));
        run.controller.pause().stop().destroy();
        assertEquals(-1, ActivityAdapter.getResId("app_name", "string"));
        // The adapter saw each forwarded call once, in order; onStop is not among them because the
        // SDK stub forwards none.
        assertEquals(Arrays.asList("onApplicationInit", "onCreate", "onStart", "onResume", "onPause", "onDestroy"),
                GameRun.logs("channel.oppo"));
    }
}
