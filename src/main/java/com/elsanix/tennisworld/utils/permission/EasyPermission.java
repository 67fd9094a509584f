/*
 * Checks and requests runtime permissions for an activity or a support fragment, and passes the
 * outcome to that same object when it implements PermissionCallback. A caller builds a request
 * with with(...), addRequestCode and permissions, then calls request(). Permissions that are
 * already granted are answered at once. Otherwise the system dialog's answer comes back through
 * the host's onRequestPermissionsResult, which must forward it to the static
 * onRequestPermissionsResult here. The checkDeniedPermissionsNeverAskAgain helpers are meant for
 * after a denial and lead the user to the app's settings page.
 */
package com.elsanix.tennisworld.utils.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions for an activity or a fragment that implements PermissionCallback: granted
 * permissions answer at once, the others are asked for and answered when the result arrives.
 */
public class EasyPermission {
    /**
     * Either an Activity or a support Fragment; it is also the object that receives the
     * PermissionCallback answers.
     */
    private final Object object;
    /**
     * Stays 0 unless addRequestCode is called, and is passed back unchanged so the host can tell
     * its requests apart.
     */
    private int requestCode;
    /**
     * request() iterates this array, so permissions(...) must be called before it.
     */
    private String[] permissions;

    private EasyPermission(Object object) {
        this.object = object;
    }

    public static EasyPermission with(Activity activity) {
        return new EasyPermission(activity);
    }

    public static EasyPermission with(Fragment fragment) {
        return new EasyPermission(fragment);
    }

    public EasyPermission addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public EasyPermission permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Collects the permissions not yet granted and asks only for those; when there are none, the
     * answer comes straight back through the callback.
     */
    public void request() {
        Activity activity = activity(object);
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            // Nothing is reported when the host does not implement PermissionCallback. The
            // callback gets the full requested list with PERMISSION_GRANTED.
            if (object instanceof PermissionCallback) {
                ((PermissionCallback) object).onEasyPermissionGranted(requestCode, PackageManager.PERMISSION_GRANTED, permissions);
            }
        } else if (object instanceof Fragment) {
            ((Fragment) object).requestPermissions(denied.toArray(new String[0]), requestCode);
        } else {
            // The activity's onRequestPermissionsResult receives this answer and should pass it to
            // the static method below.
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
        }
    }

    /**
     * Hands a permission result to the activity's or fragment's callback.
     */
    public static void onRequestPermissionsResult(Object object, int requestCode, String[] permissions, int[] grantResults) {
        // An empty permissions array, which the platform delivers for an interrupted request, is
        // ignored.
        if (!(object instanceof PermissionCallback) || permissions.length == 0) {
            return;
        }
        List<String> denied = new ArrayList<>();
        // grantResults is read as parallel to permissions, one entry per permission at the same
        // index.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        PermissionCallback callback = (PermissionCallback) object;
        if (denied.isEmpty()) {
            // All granted: the callback gets every permission in the answer.
            callback.onEasyPermissionGranted(requestCode, PackageManager.PERMISSION_GRANTED, permissions);
        } else {
            // If any was refused, only the refused ones are passed, with PERMISSION_DENIED as the
            // result code.
            callback.onEasyPermissionDenied(requestCode, PackageManager.PERMISSION_DENIED, denied.toArray(new String[0]));
        }
    }

    /**
     * Returns true when a settings dialog was shown, and false when every permission can still be
     * asked for normally.
     */
    public static boolean checkDeniedPermissionsNeverAskAgain(Activity activity, String message, String... permissions) {
        return neverAskAgain(activity, message, permissions);
    }

    public static boolean checkDeniedPermissionsNeverAskAgain(Fragment fragment, String message, String... permissions) {
        return neverAskAgain(fragment.getActivity(), message, permissions);
    }

    /**
     * When a permission was refused for good, explains why and offers the app's settings page.
     */
    private static boolean neverAskAgain(final Activity activity, String message, String... permissions) {
        for (String permission : permissions) {
            // A false rationale flag is taken as refused for good. The platform also returns false
            // for a permission that was never requested, so this is meant to run after a denial.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                // For an activity embedded in a parent, the dialog is attached to the parent
                // activity.
                new AlertDialog.Builder(activity.getParent() != null ? activity.getParent() : activity)
                        .setMessage(message)
                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens the system details page of this app's own package, where
                                // the user can grant the permission by hand.
                                activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", activity.getPackageName(), null)));
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                // At most one dialog is shown: the first permission that qualifies ends the check.
                return true;
            }
        }
        return false;
    }

    private static Activity activity(Object object) {
        return object instanceof Fragment ? ((Fragment) object).getActivity() : (Activity) object;
    }

    public interface PermissionCallback {
        void onEasyPermissionGranted(int requestCode, int resultCode, String... perms);

        void onEasyPermissionDenied(int requestCode, int resultCode, String... perms);
    }
}
