package app.util2;

import android.util.Base64;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding for chapter text and audio. The key is the app's AES key (AppSession
 * .getCachedHome). A chapter the server sent encrypted has its iv stored as IV_KEY_<book>_<chapter>
 * and is kept on disk as the server's Base64 text; anything else is encrypted here with the
 * device key (AppSession.getCachedDeviceKey) as iv.
 */
public class AudioCipherKeys {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static SecretKeySpec getSecretKey() {
        return new SecretKeySpec(AppSession.getCachedHome().getBytes(StandardCharsets.UTF_8), "AES");
    }

    public static IvParameterSpec getIvSpec(String bookId, int chapterId) {
        String iv = storedIv(bookId, chapterId);
        return new IvParameterSpec((iv.isEmpty() ? AppSession.getCachedDeviceKey() : iv).getBytes(StandardCharsets.UTF_8));
    }

    private static String storedIv(String bookId, int chapterId) {
        return PrefsManager.getInstance().getStringWithDefault("IV_KEY_" + bookId + "_" + chapterId, "");
    }

    /**
     * Plain bytes of a saved chapter file.
     */
    public static byte[] decrypt(byte[] data, String bookId, int chapterId) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, getSecretKey(), getIvSpec(bookId, chapterId));
        return cipher.doFinal(storedIv(bookId, chapterId).isEmpty() ? data : Base64.decode(data, Base64.DEFAULT));
    }

    public static void encryptToFile(byte[] data, String path) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, getSecretKey(),
                new IvParameterSpec(AppSession.getCachedDeviceKey().getBytes(StandardCharsets.UTF_8)));
        Files.write(new File(path).toPath(), cipher.doFinal(data));
    }

    /**
     * Decrypts a downloaded audio file into a temp file and returns that file's path, or null if
     * it fails.
     */
    public static String decryptFile(String path, SecretKeySpec key, IvParameterSpec iv) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            File out = FileUtils.getTempFile();
            Files.write(out.toPath(), cipher.doFinal(Files.readAllBytes(new File(path).toPath())));
            return out.getPath();
        } catch (Exception e) {
            Logger.e("decryptFile: " + e);
            return null;
        }
    }
}
