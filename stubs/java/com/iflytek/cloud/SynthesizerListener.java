// Stand-in for the iFlytek speech SDK (not served by any registry): the callbacks of one
// SpeechSynthesizer.startSpeaking call, delivered on the main thread.
package com.iflytek.cloud;

import android.os.Bundle;

public interface SynthesizerListener {
    void onSpeakBegin();

    void onSpeakPaused();

    void onSpeakResumed();

    void onBufferProgress(int percent, int beginPos, int endPos, String info);

    void onSpeakProgress(int percent, int beginPos, int endPos);

    /** error is null when the text was spoken to the end. */
    void onCompleted(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
