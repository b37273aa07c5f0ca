/*
 * Binds topic beans into a multitype list as rows whose VListContent title is the bean's mName;
 * tapping a row passes that bean to the listener given at construction.
 */
package app.faq.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.listitem.VListContent;
import com.vivo.website.faq.model.bean.FaqItemTopicBean;
import com.vivo.website.module.faq.R;

public class  FaqItemTopicViewBinder extends me.drakeet.multitype.ItemViewBinder<FaqItemTopicBean, FaqItemTopicViewBinder.TopicViewHolder> {
    /**
     * Null is accepted; the click handler checks for it and then does nothing.
     */
    private OnTopicClickListener listener;

    public interface OnTopicClickListener{
        void onTopicClick(FaqItemTopicBean topicBean);
    }

    public FaqItemTopicViewBinder(OnTopicClickListener listener){
        this.listener = listener;
    }

    @Override
    protected void onBindViewHolder(@NonNull final TopicViewHolder holder, @NonNull final FaqItemTopicBean item) {
        holder.content.setTitle(item.mName);
        // Rebound every time a holder is reused, so the closure captures the current item rather
        // than an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onTopicClick(item);
                }
            }
        });
    }

    @NonNull
    @Override
    protected TopicViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent only supplies
        // layout parameters.
        View view = inflater.inflate(R.layout.faq_item_topic,parent,false);
        return new TopicViewHolder(view);
    }

    static class TopicViewHolder extends RecyclerView.ViewHolder{
        @NonNull
        private final VListContent content;
        TopicViewHolder(@NonNull View itemView){
            super(itemView);
            content = itemView.findViewById(R.id.faq_item_topic_content);
        }
    }
}
