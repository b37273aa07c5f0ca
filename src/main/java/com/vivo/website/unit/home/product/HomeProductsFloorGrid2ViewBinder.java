package com.vivo.website.unit.home.product;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.vivo.website.module.main.R;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * A products floor in grid 2: the grid 1 floor's title row and "more" link over rows of two
 * larger products.
 */
public class HomeProductsFloorGrid2ViewBinder extends ItemViewBinder<HomeProductsFloorGrid2Bean, HomeProductsFloorGrid2ViewBinder.Grid2RecyclerViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull HomeProductsFloorGrid2ViewBinder.Grid2RecyclerViewHolder holder, @NonNull HomeProductsFloorGrid2Bean floorBean) {
        holder.bind(floorBean);
    }

    @NonNull
    @Override
    protected HomeProductsFloorGrid2ViewBinder.Grid2RecyclerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(HomeProductsFloorGrid2Bean.HomeProductGrid2Bean.class, new HomeProductsItemGrid2ViewBinder());
        return new Grid2RecyclerViewHolder(inflater.inflate(R.layout.main_list_item_home_products_grid2, parent, false), adapter);
    }

    /** A grid 2 floor's holder: the grid 1 floor's, over rows of two larger products. */
    public static class Grid2RecyclerViewHolder extends HomeProductsFloorGrid1ViewBinder.Grid1RecyclerViewHolder {
        public Grid2RecyclerViewHolder(View itemView, MultiTypeAdapter adapter) {
            super(itemView, adapter);
        }
    }
}
