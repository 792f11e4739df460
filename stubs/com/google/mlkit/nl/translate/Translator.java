// Stand-in for ML Kit's on-device translator (none can be had here): marks the text with the target language.
package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class Translator {
    private final TranslatorOptions options;

    Translator(TranslatorOptions options) {
        this.options = options;
    }

    /** Completes at once with "[target] text"; usable on any thread. */
    public Task<String> translate(String text) {
        return Tasks.forResult("[" + options.targetLanguage + "] " + text);
    }

    /** Nothing is held here to release. */
    public void close() {
    }
}
