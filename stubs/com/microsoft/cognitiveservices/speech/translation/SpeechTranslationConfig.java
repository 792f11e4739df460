// Stand-in for the Speech SDK's translation config (the cloud service cannot be had here).
package com.microsoft.cognitiveservices.speech.translation;

import java.util.ArrayList;
import java.util.List;

public final class SpeechTranslationConfig {
    final String authorizationToken;
    final String region;
    final List<String> targetLanguages = new ArrayList<>();
    private String speechRecognitionLanguage;

    private SpeechTranslationConfig(String authorizationToken, String region) {
        this.authorizationToken = authorizationToken;
        this.region = region;
    }

    /**
     * The token and region are stored without checks, while the SDK's factory rejects a null or
     * blank token or region.
     */
    public static SpeechTranslationConfig fromAuthorizationToken(String authorizationToken, String region) {
        return new SpeechTranslationConfig(authorizationToken, region);
    }

    public String getSpeechRecognitionLanguage() {
        return speechRecognitionLanguage;
    }

    public void setSpeechRecognitionLanguage(String speechRecognitionLanguage) {
        this.speechRecognitionLanguage = speechRecognitionLanguage;
    }

    public void addTargetLanguage(String language) {
        targetLanguages.add(language);
    }
}
