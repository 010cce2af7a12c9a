/*
 * Routes the storage permission request for Md5ResultDisplayActivity in the PermissionsDispatcher
 * pattern. reqPermissionDataWithPermissionCheck either calls the granted hook at once, shows the
 * activity's rationale dialog with a PermissionRequest, or asks the system directly. The system's
 * answer comes back through onRequestPermissionsResult, matched by request code. The
 * PermissionRequest holds the activity only weakly, so a dialog that outlives the activity
 * triggers nothing.
 */
package com.ixbevia.water.activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class Md5ResultDisplayActivityPermissionsDispatcher {
    /**
     * Tags this request; onRequestPermissionsResult ignores results that carry any other code.
     */
    private static final int REQUEST_REQPERMISSIONDATA = 2;

    /**
     * Read and write storage are requested together; hasSelfPermissions and verifyPermissions pass
     * only when every entry is granted.
     */
    private static final String[] PERMISSION_REQPERMISSIONDATA = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private Md5ResultDisplayActivityPermissionsDispatcher() {
    }

    static void reqPermissionDataWithPermissionCheck(Md5ResultDisplayActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQPERMISSIONDATA)) {
            target.reqPermissionData();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQPERMISSIONDATA)) {
            // Taken when the system suggests explaining first, usually after an earlier denial;
            // the request object holds back the system prompt until proceed is called.
            target.showRationale(new Md5ResultDisplayActivityReqPermissionDataPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_REQPERMISSIONDATA, REQUEST_REQPERMISSIONDATA);
        }
    }

    static void onRequestPermissionsResult(Md5ResultDisplayActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_REQPERMISSIONDATA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.reqPermissionData();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQPERMISSIONDATA)) {
                    // A denial with no rationale suggested means the user chose not to be asked
                    // again, so the settings dialog replaces the plain denial notice.
                    target.showNeverAskAgain();
                } else {
                    target.showDenied();
                }
                break;
            default:
                break;
        }
    }

    private static final class Md5ResultDisplayActivityReqPermissionDataPermissionRequest implements PermissionRequest {
        /**
         * A weak reference keeps the pending request from holding the activity in memory after it
         * is destroyed.
         */
        private final WeakReference<Md5ResultDisplayActivity> weakTarget;

        private Md5ResultDisplayActivityReqPermissionDataPermissionRequest(Md5ResultDisplayActivity target) {
            this.weakTarget = new WeakReference<Md5ResultDisplayActivity>(target);
        }

        @Override
        public void proceed() {
            Md5ResultDisplayActivity target = weakTarget.get();
            // If the activity is already gone, proceed and cancel return without doing anything.
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, PERMISSION_REQPERMISSIONDATA, REQUEST_REQPERMISSIONDATA);
        }

        @Override
        public void cancel() {
            Md5ResultDisplayActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.showDenied();
        }
    }
}
