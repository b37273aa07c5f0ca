/*
 * Renders one home-page floor as a grid of entries. onCreateViewHolder inflates the floor layout
 * into a VajraRecyclerViewHolder, and onBindViewHolder hands it the floor bean. The holder's
 * bindData sets the nested list's side margins from the screen type, gives it a grid layout
 * manager and attaches a new VajraRecyclerViewAdapter over the floor's item list. reportItems is
 * separate from binding and sends one report per item with its id, index and title.
 */
package com.vivo.website.unit.home.vajra;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.website.core.utils.ScreenUtil;
import com.vivo.website.core.widget.recyclerview.BaseRecyclerViewHolder;
import com.vivo.website.module.main.R;

import java.util.HashMap;

import app.stats.ReportFacade;

import me.drakeet.multitype.ItemViewBinder;

public class HomeVajraFloorViewBinder extends ItemViewBinder<VajraPositionFloorBean, HomeVajraFloorViewBinder.VajraRecyclerViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull VajraRecyclerViewHolder vajraRecyclerViewHolder, @NonNull VajraPositionFloorBean floorBean) {
        // Delegates all view work to the holder, so the binder keeps no per-floor state.
        vajraRecyclerViewHolder.bind(floorBean);
    }

    @NonNull
    @Override
    protected HomeVajraFloorViewBinder.VajraRecyclerViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // attachToRoot is false because the RecyclerView adds the item view itself; the parent is
        // still passed so the layout's params are resolved against it.
        final View view = layoutInflater.inflate(R.layout.main_home_vajra, viewGroup, false);
        return new VajraRecyclerViewHolder(view);
    }

    public static class VajraRecyclerViewHolder extends BaseRecyclerViewHolder<VajraPositionFloorBean> {
        /**
         * Both fields are filled in initView and read by bindData, so bindData depends on initView
         * having run first.
         */
        private Context context;
        private RecyclerView recyclerView;

        public VajraRecyclerViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            context = itemView.getContext();
            recyclerView = itemView.findViewById(R.id.vajra_recyclerview);
        }

        // Reports an exposure event for every item of the floor
        public void reportItems(VajraPositionFloorBean item) {
            if (item == null) {
                return;
            }

            // A missing or empty list sends nothing. The loop index is sent as position, so three
            // items report positions 0, 1 and 2 in list order.
            if(item.mVajraItemBeans == null || item.mVajraItemBeans.size()<=0){
                return;
            }

            int size = item.mVajraItemBeans.size();
            for(int i=0;i<size;i++){
                VajraPositionFloorBean.VajraItemBean vb = item.mVajraItemBeans.get(i);
                HashMap<String, String> params = new HashMap<>();
                params.put("id",String.valueOf(vb.mId));
                params.put("position",String.valueOf(i));
                params.put("title",vb.mTitle);
                ReportFacade.reportAsync("005|020|02|009",ReportFacade.sFirstStatus,params);
            }

        }

        @Override
        protected void bindData(VajraPositionFloorBean itemBean) {
            // Returning early on a recycled holder leaves the previous margins, layout manager and
            // adapter in place.
            if (itemBean == null || itemBean.mVajraItemBeans == null) {
                return;
            }

            int margins = 0;
            // larger screen types get wider side margins
            if(ScreenUtil.getScreenType(context) >= 3){
                margins = context.getResources().getDimensionPixelSize(R.dimen.qb_px_33);
            }else{
                margins = context.getResources().getDimensionPixelSize(R.dimen.qb_px_8);
            }
            // The cast assumes the list's parent in main_home_vajra is a RelativeLayout; the
            // margins are written onto the existing params object.
            RelativeLayout.LayoutParams pa = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
            pa.setMarginStart(margins);
            pa.setMarginEnd(margins);

            // A new layout manager and adapter are made on every bind, so the column count follows
            // the current screen and no adapter state carries over from the floor this holder
            // showed before.
            final int gridSpan = ScreenUtil.getGridSpan(context);
            GridLayoutManager layoutManager = new GridLayoutManager(context, gridSpan);
            recyclerView.setLayoutManager(layoutManager);
            VajraRecyclerViewAdapter vajraRecyclerViewAdapter = new VajraRecyclerViewAdapter(itemBean.mVajraItemBeans);
            recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            recyclerView.setAdapter(vajraRecyclerViewAdapter);
        }
    };
}
