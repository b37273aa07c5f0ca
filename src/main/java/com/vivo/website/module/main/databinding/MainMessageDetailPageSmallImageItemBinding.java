/*
 * Binds one row of main_message_detail_page_small_image_item. The row is a LinearLayout root
 * holding a title, a time, a plain content text, and a nested LinearLayout with a description and
 * an image. inflate builds the row, and the private constructor resolves each child by id once.
 * The root doubles as msgDetailItemLayout and is what getRoot returns.
 */
package com.vivo.website.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vivo.website.module.main.R;

/** Binding for main_message_detail_page_small_image_item: one message, with or without its picture. */
public final class MainMessageDetailPageSmallImageItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout msgDetailItemLayout;
    @NonNull
    public final TextView msgDetailItemTitle;
    @NonNull
    public final TextView msgDetailItemTime;
    @NonNull
    public final TextView msgDetailItemContentWithoutImg;
    @NonNull
    public final LinearLayout msgDetailItemContentWithImg;
    @NonNull
    public final TextView msgDetailItemImgContent;
    @NonNull
    public final ImageView msgDetailItemImg;

    private MainMessageDetailPageSmallImageItemBinding(@NonNull LinearLayout root) {
        // The root is kept only in this field, so the layout field and getRoot give the same view.
        msgDetailItemLayout = root;
        msgDetailItemTitle = root.findViewById(R.id.msg_detail_item_title);
        msgDetailItemTime = root.findViewById(R.id.msg_detail_item_time);
        // Two content forms exist side by side: a text alone, and a container with its own text
        // and image. This binding sets no visibility on either.
        msgDetailItemContentWithoutImg = root.findViewById(R.id.msg_detail_item_content_without_img);
        msgDetailItemContentWithImg = root.findViewById(R.id.msg_detail_item_content_with_img);
        // msgDetailItemImgContent comes from the id msg_detail_item_desc.
        msgDetailItemImgContent = root.findViewById(R.id.msg_detail_item_desc);
        msgDetailItemImg = root.findViewById(R.id.msg_detail_item_img);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return msgDetailItemLayout;
    }

    @NonNull
    public static MainMessageDetailPageSmallImageItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflated view as the return value. Attaching is done separately below
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.main_message_detail_page_small_image_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root must be a LinearLayout, or this cast throws a ClassCastException.
        return new MainMessageDetailPageSmallImageItemBinding((LinearLayout) root);
    }
}
