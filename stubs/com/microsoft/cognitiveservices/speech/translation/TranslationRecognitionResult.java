// Stand-in for the Speech SDK's translation result (the cloud service cannot be had here).
package com.microsoft.cognitiveservices.speech.translation;

import com.microsoft.cognitiveservices.speech.ResultReason;

import java.math.BigInteger;
import java.util.Map;

public final class TranslationRecognitionResult {
    private final ResultReason reason;
    private final String text;
    private final Map<String, String> translations;
    private final BigInteger offset;

    TranslationRecognitionResult(ResultReason reason, String text, Map<String, String> translations, BigInteger offset) {
        this.reason = reason;
        this.text = text;
        this.translations = translations;
        this.offset = offset;
    }

    public ResultReason getReason() {
        return reason;
    }

    public String getText() {
        return text;
    }

    /** Translations keyed by target language. */
    public Map<String, String> getTranslations() {
        return translations;
    }

    /** Start of the phrase in the audio, in 100 ns ticks. */
    public BigInteger getOffset() {
        return offset;
    }
}
