/*
 * Manages the on-disk cache for story chapters, which are text files and mp3 files addressed by
 * storyId and chapter position under the Constant cache roots. It also offers generic helpers for
 * creating, copying, deleting and measuring files. Chapters are saved either as raw bytes with
 * their iv kept in PrefsManager, or encrypted through AudioCipherKeys.encryptToFile.
 * readChapterText reads them back through AudioCipherKeys.decrypt. Most methods print or log
 * exceptions and return a fallback value instead of throwing.
 */
package app.util2;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;

import org.json.JSONObject;

import evnotro.vip.android.base.Constant;
import evnotro.vip.android.bean.ChapterRead;
import evnotro.vip.android.ui.activity.newreader.CloseUtils;

public class FileUtils {
    /**
     * Files shorter than 20 bytes count as invalid, the same cutoff getAudioFileIfValid uses.
     */
    public static boolean hasValidTextFile(String storyId, int chapPosition) {
        File file = new File(getTextPath(storyId, chapPosition));
        if (!file.exists())
            return false;

        return file.length() >= 20L;
    }

    /**
     * Missing ancestors are created first by recursing on the parent. The absolute path is
     * returned only when the parent already existed; otherwise, or on any exception such as a path
     * with no parent, the argument is returned as given.
     */
    public static String createDirectory(String directoryPath) {
        try {
            File dirFile = new File(directoryPath);
            if (dirFile.getParentFile().exists()) {
                Logger.i("----- tạo thư mục" + dirFile.getAbsolutePath());
                dirFile.mkdir();
                return dirFile.getAbsolutePath();
            } else {
                FileUtils.createDirectory(dirFile.getParentFile().getAbsolutePath());
                Logger.i("----- tạo thư mục" + dirFile.getAbsolutePath());
                dirFile.mkdir();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return directoryPath;
    }

    /**
     * Returns the absolute path even when the file already existed (createNewFile then returns
     * false). An empty string means an exception occurred, for example when the file has no
     * parent.
     */
    public static String createFile(File file) {
        try {
            if (file.getParentFile().exists()) {
                file.createNewFile();
                return file.getAbsolutePath();
            } else {
                FileUtils.createDirectory(file.getParentFile().getAbsolutePath());
                file.createNewFile();
                return file.getAbsolutePath();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    public static String getCacheDirPath(Context context) {
        String cacheDirPath;
        try {
            // The external cache is used only when storage is mounted and getExternalCacheDir is
            // non-null; every other case, including exceptions, uses internal cache.
            cacheDirPath = isExternalStorageMounted()
                    ? context.getExternalCacheDir() != null ? context.getExternalCacheDir().getPath()
                    : context.getCacheDir().getPath() : context.getCacheDir().getPath();
        } catch (Exception e) {
            cacheDirPath = context.getCacheDir().getPath();
        }
        return cacheDirPath;
    }

    public static File getTempFile() {
        // The name is the current time in milliseconds, so calls in the same millisecond resolve
        // to the same file.
        String path = Constant.TEMP_PATH + "/" + System.currentTimeMillis();
        File file = new File(path);
        if (!file.exists()) {
            FileUtils.createFile(file);
        }

        return file;
    }

    public static File getWifiTransFile(String id) {
        Logger.i("wifi trans save " + id);
        String path = Constant.bookCacheDir2 + "/" + id + "/1.txt";
        File file = new File(path);
        if (!file.exists()) {
            FileUtils.createFile(file);
        }

        return file;
    }

    /**
     * Children must go first because File.delete fails on a non-empty directory. The children's
     * results are ignored, so the return value reflects only the final delete of f. Any exception
     * yields false rather than being rethrown.
     */
    public static boolean deleteRecursively(File f) throws IOException {
        try {
            if (f == null) {
                return false;
            } else if (f.isFile()) {
                return f.delete();
            } else if (f.isDirectory()) {
                File[] files = f.listFiles();
                if (files == null || files.length == 0) {
                    return f.delete();
                } else {
                    for (int i = 0; i < files.length; i++) {
                        deleteRecursively(files[i]);
                    }
                    return f.delete();
                }
            } else {
                return false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

    }

    public static void copyFile(File src, File des) {
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        // Creates des and its parent directories before the streams open, so the output stream has
        // a target.
        FileUtils.createFile(des);
        try {
            inputStream = new FileInputStream(src);
            outputStream = new FileOutputStream(des);
            FileChannel inChannel = inputStream.getChannel();
            FileChannel outChannel = outputStream.getChannel();
            // A single transferTo call moves the whole source from offset 0.
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Output is closed before input; one close throwing skips the other.
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Units step at powers of 1024 with two decimals, e.g. 1536 gives "1.50K" and 1023 gives
     * "1023.00B".
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        String fileSizeString = "";
        if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "K";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "M";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "G";
        }
        return fileSizeString;
    }

    public static File getAudioDir(String storyID) {
        // Joined directly to storyId with no separator, matching getAudioPath.
        return new File(Constant.bookAudioCacheDir2 + storyID);
    }

    public static File getDefaultDir() {
        return new File(Constant.DEFAULT_PATH);
    }

    public static File getTextDir(String storyID) {
        return new File(Constant.bookCacheDir2 + storyID);
    }

    public static File getBackupDir() {
        return new File(Constant.BACKUP_PATH);
    }

    public static File getOrCreateAudioFile(String storyId, int chapPos) {
        File file = new File(FileUtils.getAudioPath(storyId, chapPos));

        if (!file.exists())
            FileUtils.createFile(file);

        return file;
    }

    public static File getAudioFileIfValid(String storyId, int chapPos) {
        File audioFile = new File(FileUtils.getAudioPath(storyId, chapPos));
        if (!audioFile.exists() || audioFile.length() < 20L)
            return null;

        return audioFile;
    }

    /**
     * Example: storyId "abc" and pos 3 give bookAudioCacheDir2 + "abc/3.mp3".
     */
    public static String getAudioPath(String storyId, int pos) {
        return Constant.bookAudioCacheDir2 + storyId + File.separator + pos + ".mp3";
    }

    /**
     * A missing file makes getTextFileIfExists return null, the RandomAccessFile constructor then
     * throws, and the method returns an empty array. The key material passed to decrypt is the
     * storyId and chapter position.
     */
    private static byte[] readDecryptedBytes(String storyId, int chapPosition) {
        RandomAccessFile raf = null;

        try {
            File file = getTextFileIfExists(storyId, chapPosition);
            raf = new RandomAccessFile(file, "r");
            // The whole file is read into one buffer sized from its length and filled with a
            // single read call.
            byte[] data = new byte[(int) file.length()];
            raf.read(data);
            return AudioCipherKeys.decrypt(data, storyId, chapPosition);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeQuietly(raf);
        }

        return new byte[0];
    }

    public static File getOrCreateTextFile(String storyId, int chapPos) {
        File file = new File(FileUtils.getTextPath(storyId, chapPos));

        if (!file.exists())
            FileUtils.createFile(file);

        return file;
    }

    public static File getTextFileIfExists(String storyId, int chapPos) {
        File file = new File(FileUtils.getTextPath(storyId, chapPos));
        if (!file.exists())
            return null;

        return file;
    }


    /**
     * bookCacheDir2 is joined directly to storyId. For example, storyId "abc" and pos 3 give
     * bookCacheDir2 + "abc/3.txt".
     */
    public static String getTextPath(String storyId, int pos) {
        return Constant.bookCacheDir2 + storyId + File.separator + pos + ".txt";
    }

    /**
     * Decodes as UTF-8, so a missing or unreadable chapter comes back as an empty string rather
     * than an error.
     */
    public static String readChapterText(String storyId, int chapPos) throws Exception {
        byte[] decryptedBytes = readDecryptedBytes(storyId, chapPos);
        return new String(decryptedBytes, "UTF-8");
    }

    /**
     * A nonexistent path makes listFiles return null; the exception is caught and the sum so far
     * is returned, 0 in that case. Subdirectories are summed recursively.
     */
    public static long getDirectorySize(String strDir) throws Exception {
        long size = 0;
        File dir = new File(strDir);
        try {
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    size += getDirectorySize(files[i].getAbsolutePath());
                } else {
                    size += files[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }



    /**
     * The name is appended straight to "uploader" with no separator. Returns null when the name is
     * null or empty, or when opening fails. available() is taken as the full asset size.
     */
    public static byte[] readAssetBytes(String name) {
        InputStream is = null;
        byte[] data = null;
        try {
            if (name != null && name.length() > 0) {
                is = AppContext.getContext().getAssets().open("uploader" + name);

                data = new byte[is.available()];
                is.read(data);
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable ignored) {
            // errors are swallowed as well; whatever was read so far is returned
        }
        return data;
    }

    /**
     * With a non-empty "iv", content is written raw, appended when aso is true, and the iv is
     * stored under "IV_KEY_<novelId>_<chapPosition>". Otherwise content is encrypted to the path
     * and aso is not used. A non-empty "audio" value is stored under
     * "AUDIO_URL_<novelId>_<chapPosition>". Exceptions are printed, not thrown.
     */
    public static void saveChapterFromJson(String absolutePath, JSONObject object, int chapPosition, boolean aso) throws Exception {
        try {
            if (object.has("iv") && !object.getString("iv").isEmpty()) {
                FileOutputStream fout = new FileOutputStream(absolutePath, aso);
                try {
                    fout.write(object.getString("content").getBytes());
                } finally {
                    fout.close();
                }
                PrefsManager.getInstance().putString("IV_KEY_" + object.getString("novelId") + "_" + chapPosition, object.getString("iv"));

            } else {
                AudioCipherKeys.encryptToFile(object.getString("content").getBytes(), absolutePath);
            }
            if (object.has("audio") && !object.getString("audio").isEmpty()) {
                PrefsManager.getInstance().putString("AUDIO_URL_" + object.getString("novelId") + "_" + chapPosition, object.getString("audio"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as saveChapterFromJson but reads the Chapter fields. A null iv takes the encrypted
     * branch, and a null content throws inside the try and is only printed.
     */
    public static void saveChapter(String absolutePath, ChapterRead.Chapter chapter, int chapPosition, boolean aso) {
        Logger.i("save: " + absolutePath);
        try {
            if (chapter.iv != null && !chapter.iv.isEmpty()) {
                FileOutputStream fout = new FileOutputStream(absolutePath, aso);
                try {
                    fout.write(chapter.content.getBytes());
                } finally {
                    fout.close();
                }
                PrefsManager.getInstance().putString("IV_KEY_" + chapter.novelId + "_" + chapPosition, chapter.iv);

            } else {
                AudioCipherKeys.encryptToFile(chapter.content.getBytes(), absolutePath);
            }
            if (chapter.audio != null && !chapter.audio.isEmpty()) {
                PrefsManager.getInstance().putString("AUDIO_URL_" + chapter.novelId + "_" + chapPosition, chapter.audio);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
