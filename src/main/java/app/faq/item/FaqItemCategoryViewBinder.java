/*
 * Binds category beans into a multitype-adapter list. onCreateViewHolder inflates the category row
 * and caches its VListContent. onBindViewHolder then puts the bean's mName in the title and routes
 * row clicks to the listener passed at construction.
 */
package app.faq.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.listitem.VListContent;
import com.vivo.website.faq.model.bean.FaqItemCategoryBean;
import com.vivo.website.module.faq.R;

public class FaqItemCategoryViewBinder extends me.drakeet.multitype.ItemViewBinder<FaqItemCategoryBean, FaqItemCategoryViewBinder.CategoryViewHolder> {
    /**
     * Supplied once by the constructor and may be null, in which case taps on rows are ignored.
     */
    private OnCategoryClickListener listener;

    public interface OnCategoryClickListener {
        void onCategoryClick(FaqItemCategoryBean categoryBean);
    }

    public  FaqItemCategoryViewBinder(OnCategoryClickListener listener){
        this.listener = listener;
    }

    @Override
    protected void onBindViewHolder(@NonNull final CategoryViewHolder holder, @NonNull final FaqItemCategoryBean item) {
        holder.content.setTitle(item.mName);
        // A new click listener is set on every bind so that a recycled row reports the bean it now
        // shows, not the one it was first bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onCategoryClick(item);
                }
            }
        });
    }

    @NonNull
    @Override
    protected CategoryViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.faq_item_category,parent,false);
        return new CategoryViewHolder(view);
    }

    static  class CategoryViewHolder extends RecyclerView.ViewHolder{
        @NonNull
        private final VListContent content;
        CategoryViewHolder(@NonNull View itemView){
            super(itemView);
            content = itemView.findViewById(R.id.faq_item_category_content);
        }

    }
}
