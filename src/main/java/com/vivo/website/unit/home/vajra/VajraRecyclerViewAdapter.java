/*
 * Fills the grid inside a home floor. Each cell shows an icon loaded through Glide, with the
 * loading drawable used both as placeholder and on error, plus the item title. A click opens the
 * item's link with campaign tags added and reports the click. The constructor keeps the list
 * reference it is given, and a null list counts as empty.
 */
package com.vivo.website.unit.home.vajra;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.website.core.utils.NavigationUtils;
import com.vivo.website.core.utils.GlideUtils;
import com.vivo.website.core.widget.ViewUtils;
import com.vivo.website.module.main.R;

import java.util.HashMap;
import java.util.List;

import app.stats.UtmUrlBuilder;
import app.stats.ReportFacade;

public class VajraRecyclerViewAdapter extends RecyclerView.Adapter<VajraRecyclerViewAdapter.VajraRecyclerViewHolder> {
    private final List<VajraPositionFloorBean.VajraItemBean> items;

    public VajraRecyclerViewAdapter(List<VajraPositionFloorBean.VajraItemBean> itemBeans) {
        this.items = itemBeans;
    }

    @Override
    public void onBindViewHolder(@NonNull VajraRecyclerViewHolder holder, int position) {

        // The holder's current absolute position is used instead of the position argument.
        // NO_POSITION means the holder is no longer tied to the adapter, so the bind is skipped.
        final int adapterPosition = holder.getAbsoluteAdapterPosition();
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return;
        }

        // A null entry leaves the cell as last bound, including its old click listener.
        final VajraPositionFloorBean.VajraItemBean item = items.get(adapterPosition);
        if (item == null) {
            return;
        }

        GlideUtils.getRequestManager(VajraRecyclerViewHolder.getContext(holder))
                .load(item.mIconUrl)
                .placeholder(R.drawable.main_home_image_loading)
                .error(R.drawable.main_home_image_loading)
                .into(VajraRecyclerViewHolder.getIcon(holder));

        VajraRecyclerViewHolder.getTitle(holder).setText(item.mTitle);


        ViewUtils.applyClickEffect(VajraRecyclerViewHolder.getLayout(holder));
        // adapterPosition is captured when the cell is bound, so the click handler uses the slot
        // index from that bind.
        VajraRecyclerViewHolder.getLayout(holder).setOnClickListener(v -> onItemClick(item, adapterPosition,holder,v));
    }

    private static void onItemClick(VajraPositionFloorBean.VajraItemBean item, int position, VajraRecyclerViewHolder holder, View v) {


        // The position becomes the slot tag, so position 2 gives "slot2". It is sent with the
        // fixed page and area tags and the item title.
        final String link = UtmUrlBuilder.buildCidUrl(item.mLink,
                                            item.mTitle,
                                            "homepage",
                                            "topicon",
                                            "slot"+position);

        NavigationUtils.jumpToDeepLink(VajraRecyclerViewHolder.getContext(holder), link);

        // Uses the same id, position and title fields as the exposure report in
        // HomeVajraFloorViewBinder.reportItems.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(item.mId));
        params.put("position", String.valueOf(position));
        params.put("title", item.mTitle);
        ReportFacade.reportAsync("005|020|01|009", ReportFacade.sSecondStatus, params);

    }

    @NonNull
    @Override
    public VajraRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_home_vajra_item, parent, false);
        return new VajraRecyclerViewHolder(view);
    }


    @Override
    public int getItemCount() {

        // A null list yields zero cells instead of a NullPointerException. The floor binder also
        // checks for a null list before it builds this adapter.
        if (items == null) {
            return 0;
        }
        return items.size();
    }


    /**
     * Looks up the cell's views once when the holder is created. The static getters let the outer
     * adapter reach the private fields.
     */
    protected static class VajraRecyclerViewHolder extends RecyclerView.ViewHolder {
        private final Context context;
        private final LinearLayout layout;
        private final ImageView icon;
        private final TextView title;

        public VajraRecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            context = itemView.getContext();
            layout = itemView.findViewById(R.id.vajra_item_layout);
            icon = itemView.findViewById(R.id.vajra_item_icon);
            title = itemView.findViewById(R.id.vajra_item_title);
        }

        static Context getContext(VajraRecyclerViewHolder holder){
            return holder.context;
        }
        static ImageView getIcon(VajraRecyclerViewHolder holder){
            return holder.icon;
        }
        static LinearLayout getLayout(VajraRecyclerViewHolder holder){
            return holder.layout;
        }
        static TextView getTitle(VajraRecyclerViewHolder holder){
            return holder.title;
        }

    }
}
