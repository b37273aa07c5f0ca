/*
 * Supplies the detail page's help service rows. Each holder shows a DetectItemServerSubItem's
 * title, sets its bottom spacing and opens the item's link in whatever app handles it on tap.
 */
package delegate;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.hardwaredetect.R;
import com.vivo.website.hardwaredetect.data.DetectItemServerSubItem;
import com.vivo.website.hardwaredetect.recycler.BaseViewHolder;
import com.vivo.website.hardwaredetect.recycler.ItemDelegate;

/** A help service row of the detail page (view type 101): its title; a tap opens its link. */
public class DetailServiceDelegate implements ItemDelegate<DetailServiceDelegate.ServiceViewHolder> {

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ServiceViewHolder(parent);
    }

    public static class ServiceViewHolder extends BaseViewHolder<DetectItemServerSubItem> {
        private TextView mTitle;

        ServiceViewHolder(ViewGroup parent) {
            super(parent, R.layout.hardwaredetect_detail_service_item);
        }

        @Override
        public void initView(@NonNull View itemView) {
            mTitle = itemView.findViewById(R.id.tv_title);
        }

        @Override
        public void bindItem(final DetectItemServerSubItem item, int fakePosition) {
            mTitle.setText(item.getTitle());
            // The cast is unchecked, so the row must sit in a parent whose layout params are
            // MarginLayoutParams, as RecyclerView's are.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
            // The margin is set both ways on every bind because holders are recycled: a row once
            // given the qb_px_20 margin must lose it when reused for an item without it.
            params.bottomMargin = item.mIsShowBottomMargin
                    ? rootView.getResources().getDimensionPixelSize(R.dimen.qb_px_20) : 0;
            // A new listener each bind captures the current item, so a reused row opens its new
            // link.
            rootView.setOnClickListener(v -> {
                try {
                    // A null link or no app for the link ends in the log, not a crash.
                    v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLinkUrl())));
                } catch (Exception e) {
                    WebSiteLog.error("DetailServiceDelegate", "open " + item.getLinkUrl() + ": " + e);
                }
            });
        }
    }
}
