// Stand-in for the Speech SDK's cancellation reason (the cloud service cannot be had here).
package com.microsoft.cognitiveservices.speech;

public enum CancellationReason {
    Error,
    EndOfStream
}
