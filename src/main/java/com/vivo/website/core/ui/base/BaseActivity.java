package com.vivo.website.core.ui.base;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.permission.PermissionChecker;

/**
 * Base of the app's activities: a permission checker whose outcomes come back to the page
 * ({@link #onPermissionGranted}, {@link #onPermissionsDenied}), and the request code of each
 * finished sub-activity ({@link #onRequestResult}).
 */
public class BaseActivity extends AppCompatActivity {
    private PermissionChecker permissionChecker;

    /** This page's checker; a caller may set its own callback on it for one request. */
    /** The page as an MVP view's context. */
    public Context getContext() {
        return this;
    }

    /** Whether the page can still show what its presenter hands it. */
    public boolean isActive() {
        return !isFinishing() && !isDestroyed();
    }

    public PermissionChecker getPermissionChecker() {
        if (permissionChecker == null) {
            permissionChecker = new PermissionChecker(this);
            permissionChecker.setPermissionCallback(new PermissionChecker.PermissionRequestCallback() {
                @Override
                public void grantAllPermission() {
                }

                @Override
                public void grantSinglePermission(int requestCode) {
                    onPermissionGranted(requestCode);
                }

                @Override
                public void denySomePermission(ArrayList<String> permissions) {
                    onPermissionsDenied(permissions);
                }
            });
        }
        return permissionChecker;
    }

    /** The permission asked for with {@code requestCode} was granted. */
    public void onPermissionGranted(int requestCode) {
    }

    /** These permissions were refused. */
    public void onPermissionsDenied(ArrayList<String> permissions) {
    }

    /** An activity started for a result with {@code requestCode} finished. */
    public void onRequestResult(int requestCode) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getPermissionChecker().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onRequestResult(requestCode);
    }
}
