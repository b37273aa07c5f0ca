/*
 * Shows a bottom sheet listing comment reasons through a caller-supplied adapter. showReasons
 * copies the given reasons into the dialog's own list, hands that list to the adapter and opens
 * the dialog. The content view is built in onCreate, which the platform runs on the first show. So
 * the list view gets its adapter after setData has already filled it.
 */
package com.vivo.website.faq.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.vivo.website.faq.unit.question.detail.CommentReasonAdapter;
import com.vivo.website.faq.unit.question.detail.bean.FaqDetailCommentReasonBean;
import com.vivo.website.module.faq.R;

import java.util.ArrayList;

public class CommentReasonDialog extends BottomSheetDialog {

    /**
     * The dialog's own copy of the reasons; the caller's list is never the one passed to the
     * adapter.
     */
    private ArrayList<FaqDetailCommentReasonBean> reasons = new ArrayList<>();
    private ListView reasonsListView;
    private CommentReasonAdapter adapter;

    public CommentReasonDialog(Context context, CommentReasonAdapter adapter) {
        super(context);
        this.adapter = adapter;
    }

    /**
     * Null or empty input does nothing: the dialog stays hidden and the adapter keeps its previous
     * data. A list of three beans replaces the old contents with those three before showing.
     */
    public void showReasons(ArrayList<FaqDetailCommentReasonBean> reasons) {
        if (reasons != null && reasons.size() > 0) {
            this.reasons.clear();
            this.reasons.addAll(reasons);
            adapter.setData(this.reasons);
            show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //内容区域
        LayoutInflater inflater = getLayoutInflater();
        View container = inflater.inflate(R.layout.faq_dialog_reasons, null);
        setContentView(container);
        reasonsListView = container.findViewById(R.id.faq_reasons_dialog_listview);
        // The adapter given to the constructor is attached here, so it must not be null by the
        // time the dialog first shows.
        reasonsListView.setAdapter(adapter);
        getBehavior().addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Reapplies the rounded dialog background on every sheet state change, such as
                // expanded or collapsed, whatever state was reached.
                bottomSheet.setBackgroundResource(R.drawable.ui_common_bottom_dialog_bg);
            }
        });
    }

}
