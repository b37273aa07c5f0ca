/*
 * A multitype ItemViewBinder for ModeBean rows. onCreateViewHolder inflates the row, and
 * onBindViewHolder sets the row's text and its click target from the bean.
 */
package binder;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.website.manual.R;
import com.vivo.website.manual.manualHome.ManualHomeActivity;
import com.vivo.website.manual.mvp.model.bean.SearchResultBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A test mode row of the manual search; a tap opens the manual home in the mode's language, with
 * the searched key as its captcha.
 */
public class SearchResultModeViewBinder extends ItemViewBinder<SearchResultBean.ModeBean, SearchResultModeViewBinder.ModeHolder> {

    @NonNull
    @Override
    protected ModeHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new ModeHolder(inflater.inflate(R.layout.manual_result_mode_view, parent, false));
    }

    /**
     * The row's root is cast to TextView, so the layout's root must be one. The listener is set
     * again on each bind, so a recycled row opens the bean bound last.
     */
    @Override
    protected void onBindViewHolder(@NonNull ModeHolder holder, @NonNull SearchResultBean.ModeBean item) {
        ((TextView) holder.itemView).setText(item.mModeStr);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), ManualHomeActivity.class);
            // ManualHomeActivity reads the language and the key from these two extras.
            intent.putExtra("intentManualLanguage", item.mLanCode);
            intent.putExtra("intentCaptcha", item.mKey);
            v.getContext().startActivity(intent);
        });
    }

    /**
     * Holds no views of its own; the binder reads itemView directly.
     */
    static class ModeHolder extends RecyclerView.ViewHolder {
        ModeHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
