// Stand-in for the Speech SDK's pull audio source: the recognizer reads 16 kHz 16-bit mono PCM from it.
package com.microsoft.cognitiveservices.speech.audio;

public abstract class PullAudioInputStreamCallback {
    /** Fills dataBuffer and returns the number of bytes read; 0 ends the stream. */
    public abstract int read(byte[] dataBuffer);

    public abstract void close();
}
