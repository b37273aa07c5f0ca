/*
 * Binds a new-arrival entry that plays a video in a RecyclerView row. Each holder sets up its
 * player, player UI and controller once in onInitView, and gives the player and its cover image
 * the same height from the screen width. Each bind stores the bean's video URL, sets a controller
 * click listener that reports an event, and then sets up and starts playback. Recycling resets the
 * player, so playback runs from bind until the holder is recycled.
 */
package com.vivo.website.unit.home.newarrival;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.vivo.playersdk.common.PlaySDKConfig;
import com.vivo.website.core.utils.ScreenUtils;
import com.vivo.website.core.video.VideoPlayer;
import com.vivo.website.core.widget.recyclerview.BaseRecyclerViewHolder;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.home.HomeBean;
import com.vivo.website.widget.VideoPlayerController;

import java.util.HashMap;

import me.drakeet.multitype.ItemViewBinder;

import report.DataReporter;

public class LargeVideoViewBinder  extends ItemViewBinder<HomeBean.NewArrivalBean.LargeVideoBean,LargeVideoViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View parentView = layoutInflater.inflate(
                R.layout.main_new_arrival_type_video_large, viewGroup, false);
        return new ViewHolder(parentView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull final HomeBean.NewArrivalBean.LargeVideoBean largeVideoBean) {
        viewHolder.bind(largeVideoBean);
    }

    @Override
    protected void onViewRecycled(@NonNull ViewHolder holder) {
        // The player started on bind stops and lets its decoder go; the next bind starts it again.
        holder.player.resetState();
    }

    public static class ViewHolder extends BaseRecyclerViewHolder<HomeBean.NewArrivalBean.LargeVideoBean> {

        private VideoPlayer player;
        private VideoPlayerController controller;
        private ImageView coverImage;
        /**
         * Written by bindData and read by setUpVideo, so it holds the URL of the bean bound last.
         */
        private String videoUrl;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
        @Override
        protected void onInitView(View parentView) {
            context = parentView.getContext();
            this.player = parentView.findViewById(R.id.video_player);
            this.coverImage = parentView.findViewById(R.id.video_cover);
            // The player SDK receives the context before the player is initialized, and this runs
            // for each holder created.
            PlaySDKConfig.getInstance().init(context);
            player.initPlayer();
            player.initUi();
            // Each holder gets its own controller, so each row keeps its own click listener.
            this.controller = new VideoPlayerController(context);
            player.setController(controller);
            int screenWidth = ScreenUtils.getScreenWidth();
            int margin = parentView.getResources().getDimensionPixelSize(R.dimen.qb_px_20);
            int width = screenWidth - margin * 2;
            // This uses the same width rule and 320 by 180 pair as the large image row; for
            // example, a 1080 px screen with a 40 px margin gives a 1000 px width.
            int height = ScreenUtils.getScaledHeight(320,180,width);
            player.getLayoutParams().height = height;
            // The cover gets the player's height so both fill the same frame.
            this.coverImage.getLayoutParams().height = height;
        }
        private void setUpVideo(){
            player.setUp(this.videoUrl);
           player.start();
        }

        @Override
        protected void bindData(HomeBean.NewArrivalBean.LargeVideoBean item) {
            // A null bean returns before setUpVideo, so a player that was reset on recycling stays
            // stopped.
            if(item == null){
                return;
            }
            // The URL must be stored before setUpVideo runs, because setUpVideo reads this field
            // instead of taking a parameter.
            this.videoUrl = item.videoUrl;
           // This listener only reports the click with the title, type and position; unlike the
           // image rows, it opens no link.
           controller.setClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   HashMap<String,String> params = new HashMap<>();
                   params.put("title", item.title);
                   params.put("type", String.valueOf(item.type));
                   params.put("pos", String.valueOf(item.position));
                   DataReporter.report("005|011|01|009", DataReporter.EVENT_TYPE, params);
               }
           });
            // Every bind sets up and starts the player, even when the holder is bound again while
            // it is already playing.
            this.setUpVideo();



        }
    }
}
