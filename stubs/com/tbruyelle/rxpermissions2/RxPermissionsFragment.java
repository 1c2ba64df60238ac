/*
 * Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions, not served by any registry
 * here): a headless fragment that asks the system for
 * permissions and hands each answer back as a Permission.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import io.reactivex.ObservableEmitter;

public class RxPermissionsFragment extends Fragment {
    private final SparseArray<ObservableEmitter<Permission>> pending = new SparseArray<>();
    private int nextRequestCode = 1;

    /** Asks for the permissions; the emitter gets one Permission per name, then completes. */
    void request(String[] permissions, ObservableEmitter<Permission> emitter) {
        int requestCode = nextRequestCode;
        nextRequestCode = nextRequestCode % 0xFF + 1;
        pending.put(requestCode, emitter);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        ObservableEmitter<Permission> emitter = pending.get(requestCode);
        pending.remove(requestCode);
        if (emitter == null) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            emitter.onNext(new Permission(permissions[i], granted, shouldShowRequestPermissionRationale(permissions[i])));
        }
        emitter.onComplete();
    }
}
