/*
 * Supplies the heading row over a group of hardware check results. Its holder binds a
 * DetectItemBean and shows one of two fixed strings, chosen by isTitleNormal.
 */
package delegate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vivo.website.hardwaredetect.R;
import com.vivo.website.hardwaredetect.data.DetectItemBean;
import com.vivo.website.hardwaredetect.recycler.BaseViewHolder;
import com.vivo.website.hardwaredetect.recycler.ItemDelegate;

/** The hardware check's group title over the results (view type 102): abnormal or normal items. */
public class AutoDetectItemDelegate implements ItemDelegate<AutoDetectItemDelegate.TitleViewHolder> {

    @Override
    public TitleViewHolder onCreateViewHolder(ViewGroup parent) {
        return new TitleViewHolder(parent);
    }

    public static class TitleViewHolder extends BaseViewHolder<DetectItemBean> {
        private TextView mTitle;

        TitleViewHolder(ViewGroup parent) {
            super(parent, R.layout.hardwaredetect_auto_detect_item_state);
        }

        @Override
        public void initView(@NonNull View itemView) {
            // Looks the title view up once per holder, so each bindItem reuses it.
            mTitle = itemView.findViewById(R.id.tv_title);
        }

        @Override
        public void bindItem(DetectItemBean item, int fakePosition) {
            // Only isTitleNormal is read: true gives the normal heading and false the error one,
            // so the item's name and state never show here.
            mTitle.setText(item.isTitleNormal() ? R.string.hardwaredetect_result_title_normal
                    : R.string.hardwaredetect_result_title_error);
        }
    }
}
