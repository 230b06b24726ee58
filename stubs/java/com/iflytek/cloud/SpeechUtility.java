// Stand-in for the iFlytek speech SDK (not served by any registry): the SDK's set-up call; it keeps
// the app id parameters. Speech itself is SpeechSynthesizer, over the platform TextToSpeech.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility(params);
    }
}
