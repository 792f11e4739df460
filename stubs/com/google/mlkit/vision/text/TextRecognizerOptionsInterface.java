// Replacement for ML Kit's recognizer options type; each script's options class implements it.
package com.google.mlkit.vision.text;

public interface TextRecognizerOptionsInterface {
}
