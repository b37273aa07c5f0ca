package com.vivo.website.core.ui.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.permission.PermissionChecker;

/**
 * Base of the app's fragments: a permission checker whose grants come back to the page
 * ({@link #onPermissionGranted}), and a first say on the back key ({@link #onBackPressed}).
 */
public class BaseFragment extends Fragment {
    private PermissionChecker permissionChecker;

    /** This page's checker (over its activity); null before the fragment is attached. */
    public PermissionChecker getPermissionChecker() {
        if (permissionChecker == null && getActivity() != null) {
            permissionChecker = new PermissionChecker(getActivity());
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

    /** Some of the permissions asked for were denied. */
    public void onPermissionsDenied(ArrayList<String> permissions) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionChecker checker = getPermissionChecker();
        if (checker != null) {
            checker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The back key reached this fragment first: true when it handled it, false to let the activity
     * go back.
     */
    public boolean onBackPressed() {
        return false;
    }
}
