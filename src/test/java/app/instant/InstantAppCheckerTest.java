/*
 * Checks under Robolectric that the test application, run as an ordinary installed app, is
 * reported as not instant both by the static check and by the package helper's caller check.
 */
package app.instant;

import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstantAppCheckerTest {
    @Test
    public void installedAppIsNotInstant() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(InstantAppChecker.isInstantApp2(context));
        assertFalse(new PackageHelper(context).isCallerInstantApp());
    }
}
