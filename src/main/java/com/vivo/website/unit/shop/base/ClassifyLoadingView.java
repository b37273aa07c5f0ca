/*
 * Inflates a layout with a loading part and an error part and shows one of them for the given
 * state number. It passes the error layout's retry button to the caller's listener, and its
 * network button opens the network settings.
 */
package com.vivo.website.unit.shop.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.vivo.website.core.widget.DefaultImageLayout;
import com.vivo.website.core.widget.NetworkUtils;
import com.vivo.website.module.main.R;

public class ClassifyLoadingView extends LinearLayout {

    public ClassifyLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ClassifyLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private DefaultImageLayout errorLayout;
    private View loadingLayout;

    private void initView(){
        inflate(getContext(), R.layout.main_view_loading_classify,this);
        errorLayout = findViewById(R.id.load_error_layout);
        loadingLayout = findViewById(R.id.loading_layout);
    }

    public void updateLoadState(int state){
        // 1 is the loading state, any other state shows the error layout
        if (state == 1) {
            loadingLayout.setVisibility(VISIBLE);
            errorLayout.setVisibility(GONE);
        } else {
            loadingLayout.setVisibility(GONE);
            errorLayout.setVisibility(VISIBLE);
        }
        // The error layout receives the state even while loading, so it always holds the latest
        // number.
        errorLayout.setLoadType(state);
    }

    public void setErrorClick(View.OnClickListener listener){
        if (errorLayout != null) {
            errorLayout.setFailedBtnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The retry click calls the given listener with a null view, so the listener
                    // must not use its argument.
                    listener.onClick(null);
                }
            });
            errorLayout.setSetNetBtnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Settings are opened through the context of the clicked view.
                    NetworkUtils.openNetworkSettings(v.getContext());
                }
            });
        }
    }
}
