// Stand-in for the iFlytek speech SDK (not served by any registry): speaks through the platform
// android.speech.tts.TextToSpeech. SPEED and PITCH (50 = normal) set its rate and pitch; the other
// parameters are kept only. Callbacks come from its UtteranceProgressListener, on the main thread.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class SpeechSynthesizer {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private final Map<String, SynthesizerListener> listeners = new HashMap<>();
    /** Text the engine refused before it reported its start, by utterance id, spoken on start. */
    private final Map<String, String> pending = new LinkedHashMap<>();
    private final InitListener initListener;
    private final TextToSpeech tts;
    private boolean initDone;
    private int lastUtteranceId;

    private SpeechSynthesizer(Context context, InitListener initListener) {
        this.initListener = initListener;
        tts = new TextToSpeech(context.getApplicationContext(),
                status -> mainHandler.post(() -> onEngineInit(status)));
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String id) {
                mainHandler.post(() -> {
                    SynthesizerListener listener = listeners.get(id);
                    if (listener != null) listener.onSpeakBegin();
                });
            }

            @Override
            public void onDone(String id) {
                mainHandler.post(() -> {
                    SynthesizerListener listener = listeners.remove(id);
                    if (listener != null) listener.onCompleted(null);
                });
            }

            @Override
            public void onError(String id) {
                onError(id, TextToSpeech.ERROR);
            }

            @Override
            public void onError(String id, int errorCode) {
                mainHandler.post(() -> fail(id, errorCode));
            }

            @Override
            public void onStop(String id, boolean interrupted) {
                mainHandler.post(() -> listeners.remove(id));
            }
        });
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer(context, listener);
    }

    /** PARAMS with a null value clears every parameter. */
    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            params.clear();
        } else {
            params.put(key, value);
        }
        return true;
    }

    /** Returns 0 when the text is spoken or waits for the engine, else the engine's error code. */
    public int startSpeaking(String text, SynthesizerListener listener) {
        String id = String.valueOf(++lastUtteranceId);
        listeners.put(id, listener);
        int result = initDone || pending.isEmpty() ? speak(text, id) : TextToSpeech.ERROR;
        if (result != TextToSpeech.SUCCESS && !initDone) {
            pending.put(id, text);
            return 0;
        }
        if (result != TextToSpeech.SUCCESS) listeners.remove(id);
        return result;
    }

    public void stopSpeaking() {
        pending.clear();
        listeners.clear();
        tts.stop();
    }

    public void destroy() {
        stopSpeaking();
        tts.shutdown();
    }

    private int speak(String text, String id) {
        tts.setSpeechRate(scale(SpeechConstant.SPEED));
        tts.setPitch(scale(SpeechConstant.PITCH));
        return tts.speak(text, TextToSpeech.QUEUE_ADD, null, id);
    }

    private float scale(String key) {
        String value = params.get(key);
        return value == null ? 1f : Math.max(Integer.parseInt(value), 1) / 50f;
    }

    private void onEngineInit(int status) {
        initDone = true;
        for (Map.Entry<String, String> entry : pending.entrySet()) {
            int result = status == TextToSpeech.SUCCESS ? speak(entry.getValue(), entry.getKey()) : status;
            if (result != TextToSpeech.SUCCESS) fail(entry.getKey(), result);
        }
        pending.clear();
        if (initListener != null) initListener.onInit(status);
    }

    private void fail(String id, int errorCode) {
        SynthesizerListener listener = listeners.remove(id);
        if (listener != null) listener.onCompleted(new SpeechError(errorCode, "speech failed: " + errorCode));
    }
}
