/*
 * Checks SplashActivity's hand-off to HomeActivity by advancing the paused main looper's clock by
 * set amounts. The activity is set up but not made visible, and started intents are read from its
 * shadow instead of being launched.
 */
package evnotro.vip.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import evnotro.vip.android.R;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void opensHomeByItselfAfterItsDelay() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        // Nothing has started by 1900 ms and Home has started by 2100 ms, so the automatic start
        // falls after 1900 ms and no later than 2100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadow.getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadow.getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aTapOpensHomeAtOnceAndTheDelayAddsNoSecond() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        splash.findViewById(R.id.tvSkip).performClick();
        assertEquals(HomeActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // Running well past the delay after a skip must not start Home again. A second intent here
        // would mean the delayed start was still pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadow.getNextStartedActivity());
    }
}
