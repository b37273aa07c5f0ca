/*
 * Binds question beans into a multitype list as rows whose VListContent shows mTitle, and hands a
 * tapped row's bean to the listener. The binder's withMargin flag is passed into each holder at
 * creation, so every row made by one binder shares the same horizontal margin setting.
 */
package app.faq.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.listitem.VListContent;
import com.vivo.website.faq.model.bean.FaqItemQuestionBean;
import com.vivo.website.module.faq.R;

public class FaqItemQuestionViewBinder extends me.drakeet.multitype.ItemViewBinder<FaqItemQuestionBean, FaqItemQuestionViewBinder.QuestionViewHolder> {
    private final OnQuestionClickListener listener;
    /**
     * Fixed for the binder's lifetime; the one-argument constructor sets it to true.
     */
    private final boolean withMargin;

    public interface OnQuestionClickListener {
        void onQuestionClick(FaqItemQuestionBean questionBean);
    }

    public FaqItemQuestionViewBinder(OnQuestionClickListener listener) {
        this.listener = listener;
        this.withMargin = true;
    }

    public FaqItemQuestionViewBinder(OnQuestionClickListener listener, boolean withMargin) {
        this.listener = listener;
        this.withMargin = withMargin;
    }


    @Override
    protected void onBindViewHolder(@NonNull final QuestionViewHolder holder, @NonNull final FaqItemQuestionBean item) {
        holder.content.setTitle(item.mTitle);
        // Replaced on each bind so a recycled row reports its current bean; a null listener makes
        // taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onQuestionClick(item);
                }
            }
        });
    }

    @NonNull
    @Override
    protected QuestionViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.faq_item_question, parent, false);
        return new QuestionViewHolder(view, withMargin);
    }


    static class QuestionViewHolder extends RecyclerView.ViewHolder {
        @NonNull
        private final VListContent content;

        QuestionViewHolder(@NonNull View itemView, boolean withMargin) {
            super(itemView);
            content = itemView.findViewById(R.id.faq_item_question_content);
            // Applied once when the holder is built, not on each bind. When false, the start and
            // end margins are zeroed; otherwise the layout's own margins stay.
            if (!withMargin) {
                content.setMarginStartAndEnd(0);
            }
        }
    }
}
