// Stand-in for ML Kit's model manager (no models can be had here): a download leaves a marker file
// <no-backup files dir>/mlkit_models/<language>, and a model counts as downloaded while its marker exists.
package com.google.mlkit.common.model;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.nl.translate.TranslateRemoteModel;

import java.io.File;

public final class RemoteModelManager {
    private static final RemoteModelManager INSTANCE = new RemoteModelManager();

    private RemoteModelManager() {
    }

    public static RemoteModelManager getInstance() {
        return INSTANCE;
    }

    public Task<Boolean> isModelDownloaded(TranslateRemoteModel model) {
        try {
            return Tasks.forResult(marker(model).exists());
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> download(TranslateRemoteModel model, DownloadConditions conditions) {
        try {
            File marker = marker(model);
            marker.getParentFile().mkdirs();
            marker.createNewFile();
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    private static File marker(TranslateRemoteModel model) throws Exception {
        // the current application, which ActivityThread keeps
        Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        return new File(new File(app.getNoBackupFilesDir(), "mlkit_models"), model.getLanguage());
    }
}
