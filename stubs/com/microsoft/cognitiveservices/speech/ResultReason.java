// Stand-in for the Speech SDK's result reason (the cloud service cannot be had here).
package com.microsoft.cognitiveservices.speech;

public enum ResultReason {
    TranslatingSpeech,
    TranslatedSpeech
}
