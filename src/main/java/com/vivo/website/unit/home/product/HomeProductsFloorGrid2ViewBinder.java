package com.vivo.website.unit.home.product;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.vivo.website.module.main.R;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * A products floor in grid 2: the grid 1 floor's title row and "more" link over rows of two
 * larger products.
 */
public class HomeProductsFloorGrid2ViewBinder extends ItemViewBinder<HomeProductsFloorGrid2Bean, HomeProductsFloorGrid1ViewBinder.FloorHolder> {

    @Override
    protected void onBindViewHolder(@NonNull HomeProductsFloorGrid1ViewBinder.FloorHolder holder, @NonNull HomeProductsFloorGrid2Bean floorBean) {
        holder.bind(floorBean);
    }

    @NonNull
    @Override
    protected HomeProductsFloorGrid1ViewBinder.FloorHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(HomeProductsFloorGrid2Bean.HomeProductGrid2Bean.class, new HomeProductsItemGrid2ViewBinder());
        return new HomeProductsFloorGrid1ViewBinder.FloorHolder(inflater.inflate(R.layout.main_list_item_home_products_grid2, parent, false), adapter);
    }
}
