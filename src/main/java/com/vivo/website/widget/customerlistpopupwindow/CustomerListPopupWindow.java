/*
 * Shows a dropdown list of PopupItem names under an anchor view, backed by a VListPopupWindow.
 * setData builds one list item per PopupItem, styles it and wires click handling. showPopup then
 * sets the vertical offset and shows the list, and updateItems later pushes new selected flags by
 * position. Item clicks go first to the caller's click listener. The stored dismiss listener is
 * called from dismiss() and nowhere else.
 */
package com.vivo.website.widget.customerlistpopupwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.torviria.widget.popup.VListPopupWindow;
import com.torviria.widget.popup.PopupListItem;
import com.vivo.website.module.main.R;

import java.util.ArrayList;
import java.util.List;

import model2.IntHolder;

/**
 * Wraps a VListPopupWindow that is only created in setData. Until setData has run, dismiss,
 * isShowing2, showPopup and updateItems throw NullPointerException.
 */
public class CustomerListPopupWindow extends RelativeLayout {
    private final Context context;
    /**
     * Holds the list most recently passed to setData or updateItems. It is read only inside those
     * two methods' loops.
     */
    private ArrayList<PopupItem> items;
    private AdapterView.OnItemClickListener itemClickListener;
    private PopupWindow.OnDismissListener dismissListener;
    /**
     * setData replaces this with a new instance on every call, so items, options and the anchor
     * set on an earlier instance are not carried over.
     */
    private VListPopupWindow popupWindow;

    public CustomerListPopupWindow(Context context) {
        this(context, null);
    }

    public CustomerListPopupWindow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * The inner window is closed before the caller is told, so a listener that calls isShowing2
     * sees the popup already closing.
     */
    public void dismiss() {
        popupWindow.dismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public void setData(ArrayList<PopupItem> items, View anchor) {
        this.items = items;
        popupWindow = new VListPopupWindow(context);
        List<PopupListItem> list = new ArrayList<>();
        for (int i = 0; i < this.items.size(); i++) {
            // Each item's index equals its position in the caller's list. updateItems relies on
            // this, since it addresses items by that same position.
            PopupListItem listItem = new PopupListItem(this.items.get(i).name);
            listItem.setIndex(i);
            listItem.setSelected(this.items.get(i).selected);
            // The styler is attached per item, so every row gets the bold text appearance.
            listItem.setStyler(new PopupListItem.Styler() {
                @Override
                public void style(PopupListItem listItem) {
                    listItem.getTextView().setTextAppearance(R.style.mediumBoldText);
                }
            });
            list.add(listItem);
        }
        popupWindow.setItems(list);
        popupWindow.setChoiceMode(VListPopupWindow.CHOICE_SINGLE);
        popupWindow.setListStyle(1);
        popupWindow.setItemMaxLines(2);
        popupWindow.setDropDownGravity(Gravity.START);
        popupWindow.setModal(false);
        popupWindow.setHorizontalOffset(0);
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The caller's listener runs before the popup is dismissed.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(adapterView, view, i, l);
                }
                // This closes the inner window directly rather than through dismiss(), so
                // dismissListener is not called after an item click.
                popupWindow.dismiss();
            }
        });
        popupWindow.setAnchorView(anchor);
    }

    public boolean isShowing2() {
        return popupWindow.isShowing();
    }

    public void showPopup() {
        // The offset is read from resources in pixels on every show, so it follows the current
        // display density.
        popupWindow.setVerticalOffset(context.getResources().getDimensionPixelSize(R.dimen.qb_px_n_4));
        popupWindow.show();
    }

    /**
     * Items are matched by position with the list passed to setData. Only each item's selected
     * flag is pushed; titles are not rebuilt.
     */
    public void updateItems(ArrayList<PopupItem> items) {
        this.items = items;
        for (int i = 0; i < this.items.size(); i++) {
            // The loop runs over the new list's size, so that list is expected to be in the same
            // order and length as the one given to setData.
            popupWindow.setItemSelected(i, this.items.get(i).selected);
        }
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setPopupDismissListener(PopupWindow.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * setData reads name and selected; updateItems reads only selected.
     */
    public static class PopupItem extends IntHolder {
        public String name;
        public boolean selected;

        public PopupItem(int i, String name, boolean selected) {
            super(i);
            this.name = name;
            this.selected = selected;
        }
    }
}
