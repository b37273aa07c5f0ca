/*
 * Shows a seller point row with a main title and a subtitle in the classify page list. The binder
 * inflates the seller point layout and passes each bean to the holder on bind. The holder is a
 * plain RecyclerView.ViewHolder rather than the tracing holder the other classify rows use. This
 * row therefore has no exposure tracking and no click handling.
 */
package com.vivo.website.unit.shop.recommend.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.shop.recommend.ClassifyPageComponentBean;

import me.drakeet.multitype.ItemViewBinder;

import tab.TabInfo;

public class ClassifyPageSellerPointItemViewBinder extends ItemViewBinder<ClassifyPageComponentBean.ClassifyPageSellerPointBean, ClassifyPageSellerPointItemViewBinder.ClassifyAdapterSellerPointItemHolder> {
    /**
     * Passed to every bind, though the holder only takes text from the bean.
     */
    private final TabInfo tabInfo;
    public ClassifyPageSellerPointItemViewBinder(TabInfo tabInfo) {
        this.tabInfo = tabInfo;
    }

    @Override
    protected void onBindViewHolder(@NonNull ClassifyPageSellerPointItemViewBinder.ClassifyAdapterSellerPointItemHolder holder, @NonNull ClassifyPageComponentBean.ClassifyPageSellerPointBean sellerPointBean) {
        holder.bindSellerPoint(sellerPointBean, tabInfo);

    }

    @NonNull
    @Override
    protected ClassifyPageSellerPointItemViewBinder.ClassifyAdapterSellerPointItemHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View v = layoutInflater.inflate(R.layout.main_list_item_classify_seller_point, viewGroup, false);
        return new ClassifyAdapterSellerPointItemHolder(v);
    }

    public static class ClassifyAdapterSellerPointItemHolder extends RecyclerView.ViewHolder {

        private final TextView mainTitle;
        private final TextView subTitle;
        public ClassifyAdapterSellerPointItemHolder(@NonNull View itemView) {
            super(itemView);
            mainTitle = itemView.findViewById(R.id.classify_seller_point_main_title);
            subTitle = itemView.findViewById(R.id.classify_seller_point_sub_title);
        }

        public void bindSellerPoint(ClassifyPageComponentBean.ClassifyPageSellerPointBean sellerPointBean, TabInfo tabInfo) {
            // A null bean returns early and leaves whatever titles the recycled holder showed
            // before.
            if (sellerPointBean == null) {
                WebSiteLog.info("ClassifyAdapterSellerPointItemHolder", "bind sellerPointBean is null");
                return;
            }
            WebSiteLog.info("ClassifyAdapterSellerPointItemHolder", "bind sellerPointBean is :" + sellerPointBean);

            mainTitle.setText(sellerPointBean.getMTitle());
            subTitle.setText(sellerPointBean.getMSubtitle());
        }
    }
}
