/*
 * Gates the cache size read in SettingMainActivity on both external storage permissions. It runs
 * the work at once when both are held, and otherwise shows the activity's rationale dialog or asks
 * the system directly. It later turns the forwarded permission result into the work, a denial
 * notice or a settings prompt. Request code 3 ties the system callback back to this request.
 */
package com.ixbevia.water.activity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SettingMainActivityPermissionsDispatcher {
  private static final int REQUEST_NEEDSPERMISSON = 3;

  private static final String[] PERMISSION_NEEDSPERMISSON = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private SettingMainActivityPermissionsDispatcher() {
  }

  static void needsPermissonWithPermissionCheck(@NonNull SettingMainActivity target) {
    // Passes only when every listed permission is already granted.
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDSPERMISSON)) {
      target.needsPermisson();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDSPERMISSON)) {
        target.showRationale(new SettingMainActivityNeedsPermissonPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_NEEDSPERMISSON, REQUEST_NEEDSPERMISSON);
      }
    }
  }

  static void onRequestPermissionsResult(@NonNull SettingMainActivity target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_NEEDSPERMISSON:
      // True only when every entry in grantResults is a grant.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.needsPermisson();
      } else {
        // After a denial, no rationale means the user chose not to be asked again.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDSPERMISSON)) {
          target.showNerverAskAgain();
        } else {
          target.showDenied();
        }
      }
      break;
      default:
      break;
    }
  }

  private static final class SettingMainActivityNeedsPermissonPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so that a pending request does not keep a closed activity alive; proceed and
     * cancel do nothing once the activity has been collected.
     */
    private final WeakReference<SettingMainActivity> weakTarget;

    private SettingMainActivityNeedsPermissonPermissionRequest(SettingMainActivity target) {
      this.weakTarget = new WeakReference<SettingMainActivity>(target);
    }

    @Override
    public void proceed() {
      SettingMainActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_NEEDSPERMISSON, REQUEST_NEEDSPERMISSON);
    }

    @Override
    public void cancel() {
      SettingMainActivity target = weakTarget.get();
      if (target == null) return;
      target.showDenied();
    }
  }
}
