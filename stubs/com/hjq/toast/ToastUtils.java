// Replacement for the Toast library doing the real work over android.widget.Toast.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    private static Application application;

    private ToastUtils() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static void show(CharSequence text) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> show(text));
            return;
        }
        // There is no check that init ran before show, unlike the library, which throws
        // IllegalStateException.
        Toast.makeText(application, text, Toast.LENGTH_SHORT).show();
    }
}
