/*
 * Supplies the rows of the hardware check list. Each holder shows a DetectItemBean's name and a
 * status text picked from its detect state, and marks the row selected only for the error state.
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

/** The hardware check's item row (view type 101): the item's name and its detect state. */
public class DetectItemDelegate implements ItemDelegate<DetectItemDelegate.DetectItemViewHolder> {

    @Override
    public DetectItemViewHolder onCreateViewHolder(ViewGroup parent) {
        return new DetectItemViewHolder(parent);
    }

    public static class DetectItemViewHolder extends BaseViewHolder<DetectItemBean> {
        private TextView mTitle;
        private TextView mState;

        DetectItemViewHolder(ViewGroup parent) {
            super(parent, R.layout.hardwaredetect_auto_detect_item);
        }

        @Override
        public void initView(@NonNull View itemView) {
            mTitle = itemView.findViewById(R.id.tv_detect_title);
            // Both views are found once per holder and reused by every bindItem.
            mState = itemView.findViewById(R.id.tv_detect_state);
        }

        @Override
        public void bindItem(DetectItemBean item, int fakePosition) {
            mTitle.setText(item.getName());
            int state = item.getDetectState();
            // Checks in progress, normal and error in turn; any other state value falls through to
            // the waiting text.
            mState.setText(state == DetectItemBean.DETECT_STATE_ING ? R.string.hardwaredetect_auto_detect_detecting
                    : state == DetectItemBean.DETECT_STATE_NORMAL ? R.string.hardwaredetect_item_state_normal
                    : state == DetectItemBean.DETECT_STATE_ERROR ? R.string.hardwaredetect_item_state_error
                    : R.string.hardwaredetect_item_state_waiting);
            // Selection is set to false again for every non-error state, so a recycled row does
            // not keep the error marking.
            mState.setSelected(state == DetectItemBean.DETECT_STATE_ERROR);
        }
    }
}
