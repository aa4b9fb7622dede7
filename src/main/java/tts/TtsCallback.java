package tts;

/**
 * Progress of one spoken paragraph, delivered on the main thread by {@link TtsHelper}.
 */
public interface TtsCallback {
    void onStart();

    /** The paragraph was spoken to its end. */
    void onCompleted();

    /** The paragraph ended without being spoken (engine error), so the reader moves on. */
    void onSentenceEnd();
}
