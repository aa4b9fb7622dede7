/*
 * Builds request bodies with ApiHelper.buildSignedParams and compares each one with values
 * recomputed here. The sign field must equal HomeActivity.resolveBytes over the signed values that
 * are present, taken in the fixed key order and each followed by '|'. Further cases cover how the
 * action name becomes the action and task fields, and how a stored user session adds its unique id
 * and token.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import evnotro.vip.android.ui.activity.HomeActivity;

/**
 * The signed-parameter rules of ApiHelper.buildSignedParams, checked against the native stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiHelperTest {
    /** Signed keys in sorted order; deviceid and uniqueid go out as DeviceId and UniqueId. */
    private static final String[] SIGNED = {"action", "appversion", "check1", "check2", "coin", "deviceid",
            "emu", "exp", "id", "platform", "root", "task", "time", "uniqueid"};

    /**
     * Walks SIGNED in order and skips keys missing from the body, so an absent value adds nothing
     * rather than an empty slot; with only coin 5 and time t present, the input would be "5|t|".
     */
    private static String expectedSign(Map<String, String> body) {
        StringBuilder input = new StringBuilder();
        for (String key : SIGNED) {
            String value = key.equals("deviceid") ? body.get("DeviceId")
                    : key.equals("uniqueid") ? body.get("UniqueId") : body.get(key);
            if (value != null) input.append(value).append('|');
        }
        return HomeActivity.resolveBytes(input.toString());
    }

    @Test
    public void signsTheSortedValuesWithATrailingBar() {
        Map<String, String> body = ApiHelper.buildSignedParams("5", "add-coin");
        assertEquals("add-coin", body.get("action"));
        assertEquals("5", body.get("coin"));
        assertEquals(expectedSign(body), body.get("sign"));
        // check1 is derived from the body's own time value, so the two must come from the same
        // instant.
        assertEquals(HomeActivity.getTimestampValue(Long.parseLong(body.get("time"))), body.get("check1"));
        assertEquals(HomeActivity.getSecondaryValue(), body.get("check2"));
        assertEquals(HomeActivity.getNativeValue(), body.get("check"));
        assertEquals(ApiHelper.getDeviceId(), body.get("DeviceId"));
        assertFalse(body.containsKey("deviceid"));
        // With no stored session, the body has no authorization value.
        assertNull(body.get("x-yobo-authorization"));
    }

    @Test
    public void rewardTasksGoOutAsCheckIn() {
        // A reward-task name is sent as action check-in, and the name itself moves to the task
        // field.
        Map<String, String> body = ApiHelper.buildSignedParams("10", "add_coin_walk_5000");
        assertEquals("check-in", body.get("action"));
        assertEquals("add_coin_walk_5000", body.get("task"));
        assertEquals("10", body.get("coin"));
        assertEquals(expectedSign(body), body.get("sign"));
    }

    @Test
    public void unknownActionAddsNoActionField() {
        // An unrecognised action still yields a signed body, just without the action key.
        Map<String, String> body = ApiHelper.buildSignedParams("1", "nothing");
        assertFalse(body.containsKey("action"));
        assertEquals(expectedSign(body), body.get("sign"));
    }

    @Test
    public void signedInUserIsSignedWithItsUniqueIdAndSendsItsToken() {
        // Writes the session straight into the user_data preferences with a synchronous commit, so
        // the values are stored before buildSignedParams runs; for this action, the first argument
        // goes out as id rather than coin.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_data", Context.MODE_PRIVATE).edit()
                .putString("user_userId", "7").putString("user_uniqueId", "U-7").putString("user_token", "T-7")
                .commit();
        Map<String, String> body = ApiHelper.buildSignedParams("3", "chapter");
        assertEquals("3", body.get("id"));
        assertEquals("U-7", body.get("UniqueId"));
        assertEquals("T-7", body.get("x-yobo-authorization"));
        assertFalse(body.containsKey("uniqueid"));
        assertEquals(expectedSign(body), body.get("sign"));
    }
}
