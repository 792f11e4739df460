// Replacement for ML Kit's TextRecognition: picks the tesseract language from the options' script.
package com.google.mlkit.vision.text;

import com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions;
import com.google.mlkit.vision.text.devanagari.DevanagariTextRecognizerOptions;
import com.google.mlkit.vision.text.japanese.JapaneseTextRecognizerOptions;
import com.google.mlkit.vision.text.korean.KoreanTextRecognizerOptions;

public final class TextRecognition {
    private TextRecognition() {
    }

    /**
     * Unlike ML Kit, this only picks a tesseract language and word separator; any other options
     * type falls back to eng.
     */
    public static TextRecognizer getClient(TextRecognizerOptionsInterface options) {
        if (options instanceof ChineseTextRecognizerOptions) {
            return new TextRecognizer("chi_sim", "");
        }
        if (options instanceof JapaneseTextRecognizerOptions) {
            return new TextRecognizer("jpn", "");
        }
        if (options instanceof KoreanTextRecognizerOptions) {
            return new TextRecognizer("kor", " ");
        }
        if (options instanceof DevanagariTextRecognizerOptions) {
            return new TextRecognizer("hin", " ");
        }
        return new TextRecognizer("eng", " ");
    }
}
