// Stand-in for the Speech SDK's cancellation error code (the cloud service cannot be had here).
package com.microsoft.cognitiveservices.speech;

public enum CancellationErrorCode {
    NoError,
    AuthenticationFailure
}
