/*
 * Shows toasts with the application context from AppContext. showOrUpdateToast and showToast reuse
 * one shared Toast and replace its text, so repeated messages do not pile up. The other helpers
 * create a new Toast on each call.
 */
package app.util2;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Read once when the class loads, so AppContext.getContext() must already return a context
     * before any method here first runs.
     */
    private static Context appContext = AppContext.getContext();
    private static Toast toast;

    /**
     * The length is used only when the shared toast is first created. Later calls keep the
     * original duration.
     */
    public static Toast showOrUpdateToast(String text, int length) {
        if (toast == null) {
            toast = Toast.makeText(appContext, text, length);
        } else {
            toast.setText(text);
        }
        return toast;
    }

    /**
     * Converts the resource text to a String, which drops any styling spans.
     */
    public static Toast createToastFromResource(int resourceId, int length) {
        CharSequence text = appContext.getResources().getText(resourceId);
        return createToast(text.toString(), length);
    }

    public static Toast createToast(String text, int length) {
        return Toast.makeText(appContext, text, length);
    }

    public static void showToast(String text) {
        showOrUpdateToast(text, Toast.LENGTH_SHORT).show();
    }

    public static void showToastFromResource(int resourceId) {
        createToastFromResource(resourceId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Creates a separate toast on each call, so rapid calls queue one after another instead of
     * replacing the text.
     */
    public static void showToastText(String text) {
        createToast(text, Toast.LENGTH_SHORT).show();
    }

}
