// Replacement for XXPermissions doing the real work: checks through the platform and requests through the
// activity (runtime permissions by the system dialog, overlay and all-files access by their settings screens).
package com.hjq.permissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Only overlay and all-files access go to settings screens here, whereas XXPermissions itself
 * knows further special permissions with their own screens and checks.
 */
public final class XXPermissions {
    private static final String SYSTEM_ALERT_WINDOW = "android.permission.SYSTEM_ALERT_WINDOW";

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public static boolean isGranted(Context context, String permission) {
        if (SYSTEM_ALERT_WINDOW.equals(permission)) {
            return Settings.canDrawOverlays(context);
        }
        if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            return Environment.isExternalStorageManager(Environment.getExternalStorageDirectory());
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static String settingsAction(String permission) {
        if (SYSTEM_ALERT_WINDOW.equals(permission)) {
            return Settings.ACTION_MANAGE_OVERLAY_PERMISSION;
        }
        if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            return Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION;
        }
        return null;
    }

    public XXPermissions permission(String permission) {
        permissions.add(permission);
        return this;
    }

    public void request(OnPermissionCallback callback) {
        boolean all = true;
        for (String p : permissions) {
            all &= isGranted(context, p);
        }
        if (all) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = new ArrayList<>(permissions);
        fragment.callback = callback;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(fragment, "XXPermissions").commitNow();
    }

    /** Headless fragment that runs one request: settings screens first, then the system dialog. */
    public static final class RequestFragment extends Fragment {
        List<String> permissions;
        OnPermissionCallback callback;
        private final ArrayDeque<String> specials = new ArrayDeque<>();
        private final ActivityResultLauncher<String[]> runtimeLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), this::finish);
        private final ActivityResultLauncher<Intent> settingsLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> next());

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            for (String p : permissions) {
                if (settingsAction(p) != null && !isGranted(requireContext(), p)) {
                    specials.add(p);
                }
            }
            next();
        }

        private void next() {
            String special = specials.poll();
            if (special != null) {
                settingsLauncher.launch(new Intent(settingsAction(special),
                        Uri.parse("package:" + requireContext().getPackageName())));
                return;
            }
            List<String> runtime = new ArrayList<>();
            for (String p : permissions) {
                if (settingsAction(p) == null && !isGranted(requireContext(), p)) {
                    runtime.add(p);
                }
            }
            if (runtime.isEmpty()) {
                finish(Collections.emptyMap());
            } else {
                runtimeLauncher.launch(runtime.toArray(new String[0]));
            }
        }

        private void finish(Map<String, Boolean> answers) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (String p : permissions) {
                Boolean answer = answers.get(p);
                if (answer != null ? answer : isGranted(requireContext(), p)) {
                    granted.add(p);
                } else {
                    denied.add(p);
                    never |= settingsAction(p) == null && !shouldShowRequestPermissionRationale(p);
                }
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (!granted.isEmpty()) {
                callback.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                callback.onDenied(denied, never);
            }
        }
    }
}
