/*
 * Stand-in for the app's native library (libnative-lib.so), which can't be had. HomeActivity's
 * *FromJNI methods get values computed here from their inputs with a keyed 128-bit FNV-1a hash:
 * request signatures (bytesFromJNI), key derivation (bytes2FromJNI), the time check (Value1FromJNI)
 * and fixed per-build values (ValueFromJNI, Value2FromJNI, getAESKKeyFromJNI). It holds none of the
 * original's values; stubs/server checks signatures with the same function (NativeHash.java).
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <string.h>

static const char *KEY = "stand-in-native-lib";

/* two 64-bit FNV-1a lanes over KEY ':' label ':' text, written as 32 hex digits */
static void keyed_hash(const char *label, const char *text, char out[33]) {
    uint64_t h1 = 1469598103934665603ULL, h2 = 1099511628211ULL * 31ULL;
    const char *parts[5] = {KEY, ":", label, ":", text};
    for (int p = 0; p < 5; p++) {
        for (const unsigned char *c = (const unsigned char *) parts[p]; *c; c++) {
            h1 = (h1 ^ *c) * 1099511628211ULL;
            h2 = (h2 ^ (*c + 0x5bU)) * 1099511628211ULL;
        }
    }
    snprintf(out, 33, "%016llx%016llx", (unsigned long long) h1, (unsigned long long) h2);
}

static jstring hashed(JNIEnv *env, const char *label, jstring input) {
    char out[33];
    const char *text = input ? (*env)->GetStringUTFChars(env, input, NULL) : "";
    keyed_hash(label, text, out);
    if (input) (*env)->ReleaseStringUTFChars(env, input, text);
    return (*env)->NewStringUTF(env, out);
}

#define NATIVE(name) Java_evnotro_vip_android_ui_activity_HomeActivity_##name

JNIEXPORT jstring JNICALL NATIVE(bytesFromJNI)(JNIEnv *env, jclass cls, jstring raw) {
    return hashed(env, "sign", raw);
}

JNIEXPORT jstring JNICALL NATIVE(bytes2FromJNI)(JNIEnv *env, jclass cls, jstring raw) {
    char out[33];
    jstring s = hashed(env, "derive", raw);
    const char *t = (*env)->GetStringUTFChars(env, s, NULL);
    for (int i = 0; i < 32; i++) out[i] = (t[i] >= 'a' && t[i] <= 'f') ? t[i] - 32 : t[i];
    out[32] = 0;
    (*env)->ReleaseStringUTFChars(env, s, t);
    return (*env)->NewStringUTF(env, out);
}

JNIEXPORT jstring JNICALL NATIVE(Value1FromJNI)(JNIEnv *env, jclass cls, jstring seconds) {
    return hashed(env, "time", seconds);
}

JNIEXPORT jstring JNICALL NATIVE(ValueFromJNI)(JNIEnv *env, jclass cls) {
    return hashed(env, "value", NULL);
}

JNIEXPORT jstring JNICALL NATIVE(Value2FromJNI)(JNIEnv *env, jclass cls) {
    return hashed(env, "value2", NULL);
}

JNIEXPORT jstring JNICALL NATIVE(getAESKKeyFromJNI)(JNIEnv *env, jclass cls) {
    char out[33];
    keyed_hash("aes", "", out);
    out[16] = 0;
    return (*env)->NewStringUTF(env, out);
}
