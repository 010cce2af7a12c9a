/*
 * Runs WaterCoreActivity.reqData only once both external-storage permissions are held.
 * reqDataWithPermissionCheck calls reqData at once if they are granted. Otherwise it either hands
 * the activity's showWhy a request object, or asks the system directly. Results come back only
 * when the activity passes them to onRequestPermissionsResult, which sends them on to reqData,
 * showNeverAskAgain or showDenied.
 */
package com.ixbevia.water.activity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class WaterCoreActivityPermissionsDispatcher {

  /**
   * Tags the system permission dialog so that onRequestPermissionsResult handles only its own
   * answers and ignores every other request code.
   */
  private static final int REQUEST_REQDATA = 4;

  private static final String[] PERMISSION_REQDATA = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private WaterCoreActivityPermissionsDispatcher() {
  }

  static void reqDataWithPermissionCheck(@NonNull WaterCoreActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQDATA)) {
      target.reqData();
    } else {
      // True when the user has denied before without blocking further prompts; the request
      // object's proceed or cancel then decides whether the dialog appears.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQDATA)) {
        target.showWhy(new WaterCoreActivityReqDataPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_REQDATA, REQUEST_REQDATA);
      }
    }
  }

  static void onRequestPermissionsResult(@NonNull WaterCoreActivity target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQDATA:
      if (PermissionUtils.verifyPermissions(grantResults)) {
      target.reqData();
    } else {
      // After a denial, a false rationale means further prompts are blocked, so the
      // never-ask-again path is taken instead of showDenied.
      if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQDATA)) {
        target.showNeverAskAgain();
      } else {
        target.showDenied();
      }
    }
      break;
      default:
      break;
    }
    }

    private static final class WaterCoreActivityReqDataPermissionRequest implements PermissionRequest {

    /**
     * Held weakly so a pending rationale does not keep a destroyed activity alive; proceed and
     * cancel do nothing once it is gone.
     */
    private final WeakReference<WaterCoreActivity> weakTarget;

    private WaterCoreActivityReqDataPermissionRequest(@NonNull WaterCoreActivity target) {
      this.weakTarget = new WeakReference<WaterCoreActivity>(target);
    }

    @Override
    public void proceed() {
      WaterCoreActivity target = weakTarget.get();
    if (target == null) return;
    ActivityCompat.requestPermissions(target, PERMISSION_REQDATA, REQUEST_REQDATA);
  }

    @Override
    public void cancel() {
      WaterCoreActivity target = weakTarget.get();
    if (target == null) return;
    target.showDenied();
  }
  }
  }
