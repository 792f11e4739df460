// Replacement for ML Kit's recognition result: the text blocks found, each with its text and bounds.
package com.google.mlkit.vision.text;

import android.graphics.Rect;

import java.util.List;

public final class Text {
    private final List<TextBlock> textBlocks;

    Text(List<TextBlock> textBlocks) {
        this.textBlocks = textBlocks;
    }

    public List<TextBlock> getTextBlocks() {
        return textBlocks;
    }

    public static final class TextBlock {
        private final String text;
        private final Rect boundingBox;

        TextBlock(String text, Rect boundingBox) {
            this.text = text;
            this.boundingBox = boundingBox;
        }

        public String getText() {
            return text;
        }

        public Rect getBoundingBox() {
            return boundingBox;
        }
    }
}
