// Stand-in for ML Kit's download conditions: the app sets none.
package com.google.mlkit.common.model;

public final class DownloadConditions {
    private DownloadConditions() {
    }

    public static final class Builder {
        public DownloadConditions build() {
            return new DownloadConditions();
        }
    }
}
