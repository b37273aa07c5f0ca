package com.vivo.website.unit.home.promotion;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.website.core.widget.recyclerview.BaseRecyclerViewHolder;
import com.vivo.website.module.main.R;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The promotions floor: its name as the title over a horizontal row of promotion cards.
 */
public class HomePromotionFloorViewBinder extends ItemViewBinder<HomePromotionFloorBean, HomePromotionFloorViewBinder.PromotionFloorHolder> {

    @Override
    protected void onBindViewHolder(@NonNull PromotionFloorHolder holder, @NonNull HomePromotionFloorBean floorBean) {
        holder.bind(floorBean);
    }

    @NonNull
    @Override
    protected PromotionFloorHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new PromotionFloorHolder(inflater.inflate(R.layout.main_list_item_home_promotion, parent, false));
    }

    public static class PromotionFloorHolder extends BaseRecyclerViewHolder<HomePromotionFloorBean> {
        private TextView title;
        private MultiTypeAdapter adapter;

        public PromotionFloorHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            title = itemView.findViewById(R.id.home_floor_title);
            itemView.findViewById(R.id.home_floor_title_see_more_wrapper).setVisibility(View.GONE);
            itemView.findViewById(R.id.home_floor_title_see_more).setVisibility(View.GONE);
            RecyclerView list = itemView.findViewById(R.id.promotion_recyclerview);
            list.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
            adapter = new MultiTypeAdapter();
            adapter.register(HomePromotionFloorBean.PromotionItemBean.class, new HomePromotionItemViewBinder());
            list.setAdapter(adapter);
        }

        @Override
        protected void bindData(HomePromotionFloorBean floorBean) {
            title.setText(floorBean.mFloorName == null ? "" : floorBean.mFloorName);
            adapter.setItems(floorBean.mPromotionItemBeans);
            adapter.notifyDataSetChanged();
        }
    }
}
