/*
 * Sends HTTP requests to the configured server and builds the header and signed-parameter maps
 * those requests carry. sendRequest turns a relative path into a full URL, then chooses between
 * HttpURLConnection and an OkHttp client that resolves host names through DNS-over-HTTPS,
 * depending on Constant's custom DNS setting. buildHeaders and buildSignedParams combine session
 * values from AppSession with device facts: the device id, the model, and the root and emulator
 * flags. Those facts are kept in static fields after the first successful lookup and reused for
 * the rest of the process. The class also answers network-state questions through
 * ConnectivityManager and WifiManager.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.reveny.emulator.detection.EmulatorDetection;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import emulatorcheck.EmulatorChecker;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.dnsoverhttps.DnsOverHttps;
import rootcheck.RootChecker;

import evnotro.vip.android.ReaderApplication;
import evnotro.vip.android.base.Constant;
import evnotro.vip.android.ui.activity.HomeActivity;

public class ApiHelper {

    /**
     * Set lazily by getDeviceId. Because it is public, any code that assigns it changes the
     * DeviceId sent in every later header map and signed body.
     */
    public static String deviceId;
    /**
     * Filled on the first getDeviceModel call. An empty string counts as unset, so the model is
     * rebuilt.
     */
    public static String deviceModel;

    /**
     * Caches for the HomeActivity values. Null means not fetched yet, so a null result from
     * HomeActivity is requested again on the next call.
     */
    private static String checkValue;
    private static String check2Value;
    private static String uniqueIdCache;
    /**
     * Last root or emulator outcome, 1 for detected and 0 for not. Once a check completes, the
     * matching *Checked string becomes non-null and the stored flag is returned without checking
     * again.
     */
    private static int rootFlag;
    private static int emulatorFlag;
    private static String rootChecked;
    private static String emulatorChecked;

    /**
     * Both transports receive a null error list, so a failure here shows only as a null return.
     * Both block the calling thread, and on Android a network call from the main thread throws
     * NetworkOnMainThreadException.
     */
    public static String sendRequest(String api, Map<String, String> headers, List<String> errors, String method, String host) {
        // Anything not starting with "http" is treated as a path: "/book/1" becomes the base URL
        // followed by "/book/1".
        if (!api.startsWith("http")) {
            api = Constant.getBaseUrl() + api;
        }
        // Compared with equals, so Constant.getCustomDns() must not return null.
        if (Constant.getCustomDns().equals(Constant.on)) {
            return sendRequestViaOkHttp(api, headers, null, method, host);
        } else {
            return sendRequestViaHttpUrl(api, headers, null, method, host);
        }
    }

    /**
     * Returns the body text for a successful status, and null for any other status or an I/O
     * failure. The host argument is written unchanged as the request body, e.g. "a=1&b=2".
     */
    public static String sendRequestViaHttpUrl(String api, Map<String, String> headers, List<String> errors, String method, String host) {
        String response = null;
        HttpURLConnection httpURLConnection = null;
        try {
            // Only spaces are escaped. Other characters that need encoding reach new URL as they
            // are.
            api = api.replace(" ", "%20");
            URL url = new URL(api);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            //add request method
            if (method != null) httpURLConnection.setRequestMethod(method);
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    httpURLConnection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            // The extra header pair from Constant is added only when both the key and the value
            // are non-empty.
            if (!Constant.getFirebaseKey().isEmpty() && !Constant.getFirebaseValue().isEmpty())
                httpURLConnection.setRequestProperty(Constant.getFirebaseKey(), Constant.getFirebaseValue());
            httpURLConnection.setConnectTimeout(60000);
            httpURLConnection.setReadTimeout(60000);

            // A body makes the request send output. With no explicit method, HttpURLConnection
            // then switches from GET to POST.
            if (host != null) {
                httpURLConnection.setDoOutput(true);
                OutputStream os = httpURLConnection.getOutputStream();
                os.write(host.getBytes());
                os.flush();
            }
            int responseCode = httpURLConnection.getResponseCode();
            // Accepts codes 200 through 298. A 204 is read and gives an empty string, while a 404
            // or 500 gives null.
            if (199 < responseCode && responseCode < 299) {
                InputStream inputStream = httpURLConnection.getInputStream();
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    // Every line, including the last, gets a trailing newline, so a body "ok"
                    // comes back as "ok\n".
                    stringBuilder.append(line + "\n");
                }
                httpURLConnection.disconnect();
                response = stringBuilder.toString();
            } else {
                httpURLConnection.disconnect();
                response = null;
            }
        } catch (IOException e) {
            // Walks to the innermost cause so the recorded message describes the underlying error
            // rather than a wrapper exception.
            Throwable d = e;
            while (d.getCause() != null) {
                d = d.getCause();
            }
            if (errors != null) errors.add(d.getLocalizedMessage());
            return response;
        } finally {
            // Runs on every path, so it repeats the disconnect already done in the success and
            // status branches.
            if (httpURLConnection != null) httpURLConnection.disconnect();
        }
        return response;
    }

    /**
     * Same contract as sendRequestViaHttpUrl, except that host is parsed into form fields and
     * names resolve through the server at Constant.getCustomDnsUrl(). Unlike the other transport,
     * the body text is returned whatever the status code.
     */
    public static String sendRequestViaOkHttp(String api, Map<String, String> headers, List<String> errors, String method, String host) {
        String response = null;
        Request.Builder request;
        try {
            api = api.replace(" ", "%20");
            // throws on a malformed URL
            new URL(api);
            request = new Request.Builder().url(api);

            // Splits on "&" and then "=", so "a=1&b=2" gives keys [a, b] and values [1, 2]. A pair
            // without "=" throws inside the inner try, which only logs, and the request goes out
            // with no body.
            if (host != null && !host.isEmpty()) {
                try {
                    String[] splitBody = host.split("&");
                    List<String> formKeys = new ArrayList<>();
                    List<String> formValues = new ArrayList<>();
                    for (int i = 0; i < splitBody.length; i++) {
                        String[] mItem = splitBody[i].split("=");
                        formKeys.add(mItem[0]);
                        formValues.add(mItem[1]);
                    }
                    FormBody formBody = new FormBody(formKeys, formValues);
                    // The form body is attached only for POST, compared case-insensitively. For
                    // any other method the parsed fields are dropped.
                    if (method.toLowerCase().equals("post")) {
                        request.post(formBody);
                    }
                } catch (Exception e) {
                    Log.e("Error", "body api error");
                }
            }
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    request.addHeader(entry.getKey(), entry.getValue());
                }
            }

            // This plain client only serves as the base for the DNS-over-HTTPS resolver, which is
            // pointed at the custom DNS URL.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .build();
            DnsOverHttps apiClient = new DnsOverHttps.Builder()
                    .client(okHttpClient)
                    .url(HttpUrl.parse(Constant.getCustomDnsUrl()))
                    .build();

            // When connectTimeout is called twice, the later call applies. The effective connect
            // and read timeouts are therefore 30 seconds each.
            OkHttpClient httpClient = new OkHttpClient.Builder()

                    .connectTimeout(10, TimeUnit.SECONDS)

                    .connectTimeout(30000, TimeUnit.MILLISECONDS)
                    .readTimeout(30000, TimeUnit.MILLISECONDS)

                    .retryOnConnectionFailure(true)

                    .dns(apiClient)

                    .followRedirects(true)

                    .build();

            // Runs synchronously on the calling thread and blocks until the response headers
            // arrive.
            Response okHttpResponse = httpClient.newCall(request.build()).execute();
            if (okHttpResponse != null) {
                response = okHttpResponse.body().string();
            }
        } catch (IOException e) {
            Throwable d = e;
            while (d.getCause() != null) {
                d = d.getCause();
            }
            if (errors != null) errors.add(d.getLocalizedMessage());
            return response;
        }
        return response;
    }

    /**
     * Uppercases the first letter at the start and the first letter after any whitespace, leaving
     * every other character as it is. "x1 pro" becomes "X1 Pro", and "1abc" becomes "1Abc" because
     * a leading digit does not clear the flag.
     */
    private static String capitalizeWords(String str) {
        if (TextUtils.isEmpty(str)) return str;
        char[] arr = str.toCharArray();
        boolean capitalizeNext = true;
        String phrase = "";
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }
        return phrase;
    }

    /**
     * Each call goes through the cached device lookups and reads AppSession. The very first call
     * can be slow, since it runs the root and emulator checks and may create the stored id.
     */
    public static Map<String, String> buildHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("AppId", "reader.example.android");
        headers.put("DeviceId", ApiHelper.getDeviceId());
        headers.put("Version", "4.12");
        headers.put("x-yobo-platform", "android");
        headers.put("x-app-name", "reader.example");
        headers.put("root", String.valueOf(ApiHelper.detectRoot(ReaderApplication.getInstance())));
        headers.put("emu", String.valueOf(ApiHelper.detectEmulator(ReaderApplication.getInstance())));
        headers.put("device-model", ApiHelper.getDeviceModel());

        // Session headers are added only when the unique id is non-empty, which means loadUniqueId
        // must not return null.
        if (!AppSession.loadUniqueId().isEmpty()) {
            headers.put("UniqueId", AppSession.loadUniqueId());
            headers.put("x-yobo-authorization", AppSession.loadToken());
        }
        if (!Constant.getFirebaseValue().isEmpty() && !Constant.getFirebaseKey().isEmpty())
            headers.put(Constant.getFirebaseKey(), Constant.getFirebaseValue());
        return headers;
    }

    /**
     * The coin argument carries the action's value: a coin amount, an exp amount or a chapter id.
     * An action not listed adds no action fields, and the common fields are still signed.
     */
    public static Map<String, String> buildSignedParams(String coin,String action) {
        // Create signed request
        long currentTimeInSec = ApiHelper.getCurrentTime();
        String params = "";
        String signedKeys = "";
        Map<String, String> body = new HashMap<>();
        if (!action.isEmpty()) {
            switch (action) {
                case "add-coin":
                    body.put("action", "add-coin");
                    body.put("coin", coin);
                    break;
                case "level-up":
                    body.put("action", "level-up");
                    break;
                case "exp":
                    body.put("action", "exp");
                    body.put("exp", coin);
                    break;
                case "chapter":
                    body.put("action", action);
                    body.put("id", coin);
                    break;
                case "add_coin_notification":
                case "add_coin_walk_10000":
                case "add_coin_walk_5000":
                case "add_coin_checkin":
                    body.put("action", "check-in");
                    body.put("task", action);
                    body.put("coin", coin);
                    break;
            }
        }

        // uniqueid joins the signed fields only when both the user id and the unique id are
        // non-empty.
        if (!AppSession.loadUserId().isEmpty() && !AppSession.loadUniqueId().isEmpty())
            body.put("uniqueid", AppSession.loadUniqueId());
        body.put("deviceid", ApiHelper.getDeviceId());
        body.put("time", String.valueOf(currentTimeInSec));
        body.put("platform", "android");
        body.put("root", String.valueOf(ApiHelper.detectRoot(ReaderApplication.getInstance())));
        body.put("emu", String.valueOf(ApiHelper.detectEmulator(ReaderApplication.getInstance())));
        body.put("appversion", "4.12");
        body.put("check1", HomeActivity.getTimestampValue(currentTimeInSec));
        body.put("check2", ApiHelper.getCheck2Value());
        // values joined with "|" in sorted key order form the signed string
        TreeSet<String> keysSorted = new TreeSet<>(body.keySet());
        for (String key : keysSorted) {
            String value = body.get(key);
            if (params.isEmpty()) {
                params = value;
                signedKeys = key;
            } else {
                params += "|" + value;
                signedKeys += "|" + key;
            }
        }
        String sign = HomeActivity.resolveBytes(params + "|");
        // Restore
        if (body.containsKey("uniqueid")) {
            body.remove("uniqueid");
            body.put("UniqueId", AppSession.loadUniqueId());
        }
        if (body.containsKey("deviceid")) {
            body.remove("deviceid");
            body.put("DeviceId", ApiHelper.getDeviceId());
        }

        body.put("Version", "4.12");
        body.put("sign", sign);
        body.put("AppId", "reader.example.android");
        body.put("x-yobo-platform", "android");
        body.put("x-app-name", "reader.example");
        body.put("device-model", ApiHelper.getDeviceModel());

        body.put("check", ApiHelper.getCheckValue());
        if (!Constant.getFirebaseValue().isEmpty() && !Constant.getFirebaseKey().isEmpty())
            body.put(Constant.getFirebaseKey(), Constant.getFirebaseValue());
        // The authorization token is added whenever it is non-empty, whether or not uniqueid was
        // signed.
        if (!AppSession.loadToken().isEmpty())
            body.put("x-yobo-authorization", AppSession.loadToken());
        return body;
    }

    /**
     * Returns null when there is no active network. Both callers check for null before using the
     * result.
     */
    private static NetworkInfo getActiveNetworkInfo2(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /**
     * The int holds the address lowest byte first. For example, 0x0100A8C0 gives 192.168.0.1.
     */
    public static String getWifiIpAddress(Context context) {
        if (!isWifiConnected(context)) {
            return null;
        }
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        int wifiIp = wifiManager.getConnectionInfo().getIpAddress();
        if (wifiIp == 0) return null;
        String ip = (wifiIp & 0xFF) + "." + ((wifiIp >> 8) & 0xFF) + "." + ((wifiIp >> 16) & 0xFF) + "."
                + ((wifiIp >> 24) & 0xFF);
        return ip;
    }

    public static String getWifiSsid(Context context) {
        if (!isWifiConnected(context)) {
            return null;
        }

        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Android usually wraps the name in double quotes, and reports a placeholder instead of
        // the name when the app lacks location access.
        String ssid = wifiManager.getConnectionInfo().getSSID();
        return ssid;
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo2(context);
        // "Available" can be true while a connection is still being set up. isNetworkConnected is
        // the stricter test.
        return (networkInfo != null && networkInfo.isAvailable());
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo2(context);
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * True only for TYPE_WIFI, so Ethernet and mobile connections return false.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null && cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The id that getUniqueId stores, created there on first use.
     */
    public static String getDeviceId() {
        // The check is not synchronized, but getUniqueId is and returns its single cached value,
        // so concurrent first calls store the same id.
        if (deviceId == null) {
            ApiHelper.deviceId = getUniqueId(ReaderApplication.getInstance());
        }
        return ApiHelper.deviceId;
    }

    /**
     * Case-sensitive prefix test. Manufacturer "abc" with model "abc 5" gives "Abc 5", while model
     * "X2" gives "Abc X2" with the model left uncapitalized.
     */
    public static String getDeviceModel() {
        if (ApiHelper.deviceModel != null && !ApiHelper.deviceModel.isEmpty())
            return ApiHelper.deviceModel;
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            ApiHelper.deviceModel = capitalizeWords(model);
        } else {
            ApiHelper.deviceModel = capitalizeWords(manufacturer) + " " + model;
        }
        return ApiHelper.deviceModel;
    }

    //main features emulator
    public synchronized static int detectEmulator(Context context) {
        // On API 24 and later the flag is set before this returns. On older versions it is set
        // from the listener callback, and emulatorChecked is marked as soon as detect has been
        // called.
        try {
            if (ApiHelper.emulatorChecked == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    EmulatorDetection emulatorDetectionLibrary = new EmulatorDetection();
                    if (emulatorDetectionLibrary.isDetected()) {
                        emulatorFlag = 1;
                    } else {
                        emulatorFlag = 0;
                    }
                } else {
                    EmulatorChecker.with(context)
                            .setDebug(false)
                            .setCheckTelephony(false)
                            .detect(new EmulatorChecker.Listener() {
                                @Override
                                public void onResult(boolean isDetected) {
                                    if (isDetected) {
                                        emulatorFlag = 1;
                                    } else if (isBlueStacks()) {
                                        emulatorFlag = 1;
                                    } else {
                                        emulatorFlag = 0;
                                    }
                                }
                            });
                }
                // Set only if no exception was thrown. A failed check leaves emulatorChecked null,
                // so the next call tries again.
                ApiHelper.emulatorChecked = "ok";
            }

        } catch (Exception e) {
            // a failed check keeps the last known flag
        }
        return emulatorFlag;
    }

    //old methods for older devices
    static boolean isBlueStacks() {
        // The result depends only on whether this single directory exists.
        File bstFolder = new File("/mnt/windows/BstSharedFolder");
        if (bstFolder.exists()) {
            return true;
        }
        return false;
    }

    //root features
    public synchronized static int detectRoot(Context context) {
        // Caches like detectEmulator. The first completed check stores rootFlag, while a thrown
        // check returns the previous rootFlag (0 initially) and runs again next time.
        int result = 0;
        try {
            if (ApiHelper.rootChecked == null) {
                RootChecker rootChecker = new RootChecker(context);
                if (rootChecker.isRooted()) {
                    result = 1;
                    rootFlag = 1;
                } else {
                    result = 0;
                    rootFlag = 0;
                }
                ApiHelper.rootChecked = "ok";
            } else {
                result = rootFlag;
            }

        } catch (Exception e) {
            result = rootFlag;
        }
        return result;
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static String getCheckValue() {
        if (ApiHelper.checkValue == null) {
            ApiHelper.checkValue = HomeActivity.getNativeValue();
        }
        return ApiHelper.checkValue;
    }

    public static String getCheck2Value() {
        if (ApiHelper.check2Value == null) {
            ApiHelper.check2Value = HomeActivity.getSecondaryValue();
        }
        return ApiHelper.check2Value;
    }

    /**
     * Synchronized so two first callers cannot create and store different ids. The id is a
     * name-based UUID of the DeviceFingerprint string, uppercased, so the same fingerprint always
     * yields the same id, even after the preference is cleared.
     */
    public synchronized static String getUniqueId(Context context) {
        if (uniqueIdCache == null) {
            SharedPreferences sharedPrefs = context.getSharedPreferences(
                    "PREF_UNIQUE_ID", Context.MODE_PRIVATE);
            uniqueIdCache = sharedPrefs.getString("PREF_UNIQUE_ID", null);
            if (uniqueIdCache == null) {
                uniqueIdCache = UUID.nameUUIDFromBytes(DeviceFingerprint.create(context).getBytes()).toString().toUpperCase();
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putString("PREF_UNIQUE_ID", uniqueIdCache);
                // commit writes synchronously, so the id is on disk before it is returned.
                editor.commit();
            }
        }
        return uniqueIdCache;
    }
}
