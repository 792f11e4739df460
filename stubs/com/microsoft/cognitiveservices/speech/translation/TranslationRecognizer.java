// Stand-in for the Speech SDK's translation recognizer (the cloud service cannot be had here): pulls the audio
// and, for each full 2 s of it, raises recognizing then recognized with a text computed from its level.
package com.microsoft.cognitiveservices.speech.translation;

import com.microsoft.cognitiveservices.speech.CancellationErrorCode;
import com.microsoft.cognitiveservices.speech.CancellationReason;
import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.audio.PullAudioInputStreamCallback;
import com.microsoft.cognitiveservices.speech.util.EventHandlerImpl;

import java.math.BigInteger;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public final class TranslationRecognizer {
    /** 2 s of 16 kHz 16-bit mono PCM. */
    private static final int CHUNK = 64000;

    public final EventHandlerImpl<TranslationRecognitionEventArgs> recognizing = new EventHandlerImpl<>();
    public final EventHandlerImpl<TranslationRecognitionEventArgs> recognized = new EventHandlerImpl<>();
    public final EventHandlerImpl<TranslationRecognitionCanceledEventArgs> canceled = new EventHandlerImpl<>();

    private final SpeechTranslationConfig config;
    private final PullAudioInputStreamCallback stream;
    private String authorizationToken;
    private volatile boolean running;
    private CompletableFuture<Void> ended = CompletableFuture.completedFuture(null);

    public TranslationRecognizer(SpeechTranslationConfig config, AudioConfig audioConfig) {
        this.config = config;
        this.stream = audioConfig.getStreamCallback();
        this.authorizationToken = config.authorizationToken;
    }

    public String getAuthorizationToken() {
        return authorizationToken;
    }

    public void setAuthorizationToken(String authorizationToken) {
        this.authorizationToken = authorizationToken;
    }

    public Future<Void> startContinuousRecognitionAsync() {
        running = true;
        CompletableFuture<Void> done = new CompletableFuture<>();
        ended = done;
        new Thread(() -> {
            try {
                recognize();
            } finally {
                done.complete(null);
            }
        }, "speech-recognizer").start();
        return CompletableFuture.completedFuture(null);
    }

    /** Stops pulling audio; the Future completes once the recognizer thread has ended. */
    public Future<Void> stopContinuousRecognitionAsync() {
        running = false;
        return ended;
    }

    /** Releases the recognizer; a running recognition stops pulling audio. */
    public void close() {
        running = false;
    }

    private void recognize() {
        // Only a null or empty token fails here, while the real service also rejects an expired or
        // invalid one.
        if (authorizationToken == null || authorizationToken.isEmpty()) {
            canceled.fireEvent(this, new TranslationRecognitionCanceledEventArgs(CancellationReason.Error,
                    CancellationErrorCode.AuthenticationFailure,
                    "no authorization token for region " + config.region));
            return;
        }
        byte[] chunk = new byte[CHUNK];
        byte[] buffer = new byte[3200];
        int filled = 0;
        long start = 0;
        while (running) {
            int n = stream.read(buffer);
            if (n <= 0) {
                // Audio left in a last partial 2 s chunk is dropped here, while the SDK still
                // recognizes speech at the end of the stream.
                canceled.fireEvent(this, new TranslationRecognitionCanceledEventArgs(CancellationReason.EndOfStream,
                        CancellationErrorCode.NoError, ""));
                return;
            }
            for (int i = 0; i < n; ) {
                int take = Math.min(n - i, CHUNK - filled);
                System.arraycopy(buffer, i, chunk, filled, take);
                i += take;
                filled += take;
                if (filled == CHUNK) {
                    raise(chunk, start);
                    start += CHUNK;
                    filled = 0;
                }
            }
        }
    }

    private void raise(byte[] chunk, long start) {
        double sum = 0;
        for (int i = 0; i + 1 < chunk.length; i += 2) {
            int sample = (short) ((chunk[i] & 0xff) | (chunk[i + 1] << 8));
            sum += (double) sample * sample;
        }
        long level = Math.round(Math.sqrt(sum / (chunk.length / 2)) * 100 / 32768);
        String text = "音量 " + level;
        Map<String, String> translations = new LinkedHashMap<>();
        for (String target : config.targetLanguages) {
            translations.put(target, "[" + target + "] " + text);
        }
        // bytes / 32000 bytes per second, in 100 ns ticks
        BigInteger offset = BigInteger.valueOf(start).multiply(BigInteger.valueOf(10_000_000L))
                .divide(BigInteger.valueOf(32000));
        recognizing.fireEvent(this, new TranslationRecognitionEventArgs(
                new TranslationRecognitionResult(ResultReason.TranslatingSpeech, text, translations, offset)));
        recognized.fireEvent(this, new TranslationRecognitionEventArgs(
                new TranslationRecognitionResult(ResultReason.TranslatedSpeech, text, translations, offset)));
    }
}
