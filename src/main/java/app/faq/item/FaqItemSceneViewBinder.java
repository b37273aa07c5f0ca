/*
 * Binds scene beans into a multitype list as cards with an icon, a name and a description.
 * onCreateViewHolder inflates the card and caches its views. onBindViewHolder loads mIcon through
 * Glide, fills the two text views, calls the corner styling helper on the item view and routes
 * taps to the listener given at construction.
 */
package app.faq.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.website.core.utils.GlideUtils;
import com.vivo.website.core.widget.g2corner.WebsiteG2CornerLinearLayout;
import com.vivo.website.core.widget.ViewUtils;
import com.vivo.website.faq.model.bean.FaqItemSceneBean;
import com.vivo.website.module.faq.R;

public class FaqItemSceneViewBinder extends me.drakeet.multitype.ItemViewBinder<FaqItemSceneBean, FaqItemSceneViewBinder.SceneViewHolder> {
    /**
     * May be null; then taps on cards are ignored.
     */
    private OnSceneClickListener listener;

    public interface OnSceneClickListener {
        void onSceneClick(FaqItemSceneBean sceneBean);
    }

    public FaqItemSceneViewBinder(OnSceneClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onBindViewHolder(@NonNull final SceneViewHolder holder, @NonNull final FaqItemSceneBean item) {
        // The request manager comes from the item view's context, so the image load follows that
        // context's lifecycle. Calling into() on a reused ImageView clears any earlier request for
        // it, so a recycled card does not show an old icon that arrives late.
        GlideUtils.getRequestManager(holder.itemView.getContext())
                .load(item.mIcon)
                .into(holder.image);
        holder.title.setText(item.mName);
        holder.description.setText(item.mDesc);
        ViewUtils.applyCornerStyle(holder.itemView);
        // Set anew on each bind so the click reports the bean now shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSceneClick(item);
                }
            }
        });
    }

    @NonNull
    @Override
    protected SceneViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.faq_item_scene, parent, false);
        return new SceneViewHolder(view);
    }

    static class SceneViewHolder extends RecyclerView.ViewHolder {
        @NonNull
        private final WebsiteG2CornerLinearLayout container;
        @NonNull
        private final ImageView image;
        @NonNull
        private final TextView title;
        @NonNull
        private final TextView description;

        SceneViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_faq_item_scene_container);
            image = itemView.findViewById(R.id.faq_item_scene_image);
            title = itemView.findViewById(R.id.faq_item_scene_title);
            description = itemView.findViewById(R.id.faq_item_scene_content);
        }
    }
}
