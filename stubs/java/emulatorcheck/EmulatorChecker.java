// Stand-in for the emulator-detector library behind emulatorcheck.EmulatorChecker (not served): the same
// build-property and device-file check as the EmulatorDetection stand-in, reported to the listener at once.
package emulatorcheck;

import android.content.Context;

import com.reveny.emulator.detection.EmulatorDetection;

public class EmulatorChecker {
    public interface Listener {
        void onResult(boolean isDetected);
    }

    private EmulatorChecker() {
    }

    public static EmulatorChecker with(Context context) {
        return new EmulatorChecker();
    }

    public EmulatorChecker setDebug(boolean debug) {
        return this;
    }

    public EmulatorChecker setCheckTelephony(boolean checkTelephony) {
        return this;
    }

    public void detect(Listener listener) {
        listener.onResult(new EmulatorDetection().isDetected());
    }
}
