/*
 * Base activity for screens that show a web page: it creates the WebFragment in onCreate, passes
 * activity results and back presses to it, and registers a keyboard-height listener in onStart and
 * unregisters it in onStop. Subclasses attach the fragment to their own layout after calling
 * super.onCreate.
 */
package com.vivo.website.unit.web;

import android.content.Intent;
import android.os.Bundle;

import com.vivo.website.core.ui.base.BaseActivity;

import app.util.KeyboardHeightHelper;

/**
 * 加载H5页面的基类
 */
public class BaseWebActivity extends BaseActivity {

    private final KeyboardHeightHelper keyboardHelper = new KeyboardHeightHelper();

    protected WebFragment webFragment;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (webFragment != null) {
            webFragment.handleActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling is skipped only when the fragment reports that it consumed the
        // press; a null fragment falls through to super.
        if (webFragment != null && webFragment.onBackPressed()) {
            // webFragment成功处理了回退操作
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        webFragment = new WebFragment();
    }

    @Override
    protected void onStart() {
        super.onStart();
        //注册键盘高度监听
        keyboardHelper.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        //反注册键盘高度监听
        keyboardHelper.unregister(this);
    }
}
