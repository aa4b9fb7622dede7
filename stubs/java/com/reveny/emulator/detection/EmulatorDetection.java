// Stand-in for Reveny's emulator detection library (not served): a small real check of the build properties
// and the emulator device files that such checks look at.
package com.reveny.emulator.detection;

import android.os.Build;

import java.io.File;

public class EmulatorDetection {
    public boolean isDetected() {
        String fingerprint = Build.FINGERPRINT.toLowerCase();
        String hardware = Build.HARDWARE.toLowerCase();
        String product = Build.PRODUCT.toLowerCase();
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || hardware.contains("goldfish") || hardware.contains("ranchu") || hardware.contains("vbox86")
                || product.contains("sdk_gphone") || product.contains("vbox86p") || product.contains("emulator")
                || new File("/dev/socket/qemud").exists() || new File("/dev/qemu_pipe").exists();
    }
}
