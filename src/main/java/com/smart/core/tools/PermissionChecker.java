/*
 * Requests six runtime permissions in one batch for the wrapped Activity. checkPermission collects
 * those not yet granted, together with a readable label for each. It then either asks directly or
 * first shows a confirm dialog listing the labels, and it returns true only when nothing is
 * missing. The grant result arrives asynchronously, so the Activity must forward its
 * onRequestPermissionsResult here. That method matches the request code and shows a toast if any
 * permission was refused.
 */
package com.smart.core.tools;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.smart.photo.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionChecker {
    /**
     * Shared by both requestPermissions calls and the result switch; results carrying other codes
     * are ignored.
     */
    private static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    private Activity mActivity;

    public PermissionChecker(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Appends the permission only when it is not yet granted and returns false in that case, so
     * the caller adds its label. checkSelfPermission on Activity needs API 23, hence the
     * annotation.
     */
    @TargetApi(23)
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (mActivity.checkSelfPermission(permission)
                != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            return false;
        }
        return true;
    }

    private void showMessageOKCancel(String message, DialogInterface.OnClickListener
            okListener) {
        // OK runs the given listener. Cancel has no listener, so the dialog just closes and no
        // request is made.
        new AlertDialog.Builder(mActivity)
                .setMessage(message)
                .setPositiveButton("确定", okListener)
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    private boolean verifyPermissions(int[] grantResults) {
        // At least one result must be checked.
        if (grantResults.length < 1) {
            return false;
        }

        // Verify that each required permission has been granted, otherwise return false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 可选权限
     * <uses-permission android:name="android.permission.CAMERA" />
     * <uses-permission android:name="android.permission.RECORD_AUDIO" />
     * <uses-permission android:name="android.permission.READ_PHONE_STATE" />
     * <uses-permission android:name="android.permission.CALL_PHONE" />
     * <uses-permission android:name="android.permission.ACCESS_FINE_LOCATION" />
     * <uses-permission android:name="android.permission.ACCESS_COARSE_LOCATION" />
     */
    @TargetApi(23)
    public boolean checkPermission() {

        List<String> permissionsList = new ArrayList<>();
        boolean granted = true;
        List<String> permissionsNeeded = new ArrayList<>();
        if (!addPermission(permissionsList, Manifest.permission.CAMERA))
            permissionsNeeded.add("相机权限");
        if (!addPermission(permissionsList, Manifest.permission.RECORD_AUDIO))
            permissionsNeeded.add("麦克风权限");
        if (!addPermission(permissionsList, Manifest.permission.READ_PHONE_STATE))
            permissionsNeeded.add("获取手机状态权限");
        if (!addPermission(permissionsList, Manifest.permission.CALL_PHONE))
            permissionsNeeded.add("获取打电话权限");
        if (!addPermission(permissionsList, Manifest.permission.ACCESS_FINE_LOCATION))
            permissionsNeeded.add("获取定位权限");
        if (!addPermission(permissionsList, Manifest.permission.ACCESS_COARSE_LOCATION))
            permissionsNeeded.add("获取访问GPS权限");
        // Labels follow the app name and are joined with ", ". For example, camera and microphone
        // missing gives the prefix, the camera label, a comma, then the microphone label.
        if (permissionsNeeded.size() > 0) {
            String message = "您需要授予" + mActivity.getString(R.string.app_name) +
                    "以下权限:" + permissionsNeeded.get(0);
            for (int i = 1; i < permissionsNeeded.size(); i++)
                message = message + ", " + permissionsNeeded.get(i);
            granted = false;
            // Only the first missing permission decides the branch. When no rationale is reported
            // for it, the labelled dialog is shown and the request waits for OK; otherwise the
            // request is made straight away without the dialog.
            if (!mActivity.shouldShowRequestPermissionRationale(permissionsList.get(0))) {
                showMessageOKCancel(message,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The whole list of missing permissions is requested at once under
                                // the one request code.
                                mActivity.requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                                        REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                            }
                        });
            } else {
                mActivity.requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                        REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            }
        }
        // false means a request was started or offered, not that it was refused; the outcome comes
        // later through onRequestPermissionsResult.
        return granted;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS:
                // One denied permission in the batch is enough to show the toast.
                if (!verifyPermissions(grantResults)) {
                    ToastHelper.showToastShort("部分权限需要被授权");
                }
                break;
        }
    }
}
