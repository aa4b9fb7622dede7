/*
 * Wraps one process-wide TextToSpeech engine: init() replaces the instance, getInstance() returns
 * it, and speak() queues text under a fresh utterance id. Callbacks wait in a concurrent map keyed
 * by that id. The engine's progress listener looks them up and posts onStart, onCompleted or
 * onSentenceEnd to the main looper. getInstance() returns null until init() has run.
 */
package tts;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One shared TextToSpeech engine. Each speak() is one utterance whose progress goes to the given
 * callback on the main thread.
 */
public class TtsHelper {
    private static TtsHelper instance;

    private final TextToSpeech tts;
    /**
     * The prefix plus a running count forms each utterance id; for example, prefix "p" gives "p0",
     * then "p1".
     */
    private final String utterancePrefix;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int utteranceCount = 0;
    private int streamType = AudioManager.STREAM_MUSIC;
    /**
     * Concurrent because speak() writes to it on the caller's thread while the engine's listener
     * reads and removes entries on its own thread.
     */
    private final Map<String, TtsCallback> callbacks = new ConcurrentHashMap<>();

    private TtsHelper(Context context, String utterancePrefix, TextToSpeech.OnInitListener listener) {
        this.utterancePrefix = utterancePrefix;
        tts = new TextToSpeech(context.getApplicationContext(), listener);
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                // Uses get, not remove, because the callback must stay for the later onDone or
                // onError.
                final TtsCallback cb = callbacks.get(utteranceId);
                if (cb != null) mainHandler.post(cb::onStart);
            }

            @Override
            public void onDone(String utteranceId) {
                // Removing the entry here means a finished utterance leaves nothing behind in the
                // map.
                final TtsCallback cb = callbacks.remove(utteranceId);
                if (cb != null) mainHandler.post(cb::onCompleted);
            }

            @Override
            public void onError(String utteranceId) {
                final TtsCallback cb = callbacks.remove(utteranceId);
                if (cb != null) mainHandler.post(cb::onSentenceEnd);
            }
        });
    }

    /**
     * Starts a new engine, shutting down the previous one. listener gets the engine's onInit.
     */
    public static void init(Context context, String utterancePrefix, TextToSpeech.OnInitListener listener) {
        if (instance != null) {
            instance.shutdown();
        }
        instance = new TtsHelper(context, utterancePrefix, listener);
    }

    public static TtsHelper getInstance() {
        return instance;
    }

    public void speak(String text, int queueMode, TtsCallback callback) {
        Bundle params = new Bundle();
        params.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, streamType);
        // The callback is stored before speak() so that a start event arriving at once still finds
        // it.
        String utteranceId = utterancePrefix + (utteranceCount++);
        if (callback != null) callbacks.put(utteranceId, callback);
        // If the engine refuses the text, no progress event will come, so the entry is dropped and
        // onSentenceEnd is posted to let the reader move on.
        if (tts.speak(text, queueMode, params, utteranceId) == TextToSpeech.ERROR) {
            callbacks.remove(utteranceId);
            if (callback != null) mainHandler.post(callback::onSentenceEnd);
        }
    }

    public List<Voice> getVoices() {
        Set<Voice> voices = tts.getVoices();
        // Returns null when the engine gives no voice set; otherwise it returns a new list the
        // caller may change.
        return voices == null ? null : new ArrayList<>(voices);
    }

    public void setVoice(Voice voice) {
        tts.setVoice(voice);
    }

    public void setSpeed(float speed) {
        tts.setSpeechRate(speed);
    }

    public void setPitch(float pitch) {
        tts.setPitch(pitch);
    }

    public void setAudioAttributes(AudioAttributes attributes) {
        tts.setAudioAttributes(attributes);
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public void stop() {
        tts.stop();
    }

    /** Releases the engine; the next init() builds a new one. */
    public void shutdown() {
        tts.shutdown();
        // Clears the shared instance only if it is this one, so shutting down an old engine leaves
        // a newer one registered.
        if (instance == this) {
            instance = null;
        }
    }
}
