package statelayout;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.vivo.website.hardwaredetect.R;

/**
 * The load-more row at a list's end: a spinner, its text and the row itself.
 */
public class LoadMoreViewHolder extends StatusViewHolder {

    public LoadMoreViewHolder(@NonNull ViewGroup parent) {
        super(parent);
    }

    @Override
    public int getThirdViewId() {
        return R.id.hardwaredetect_load_more_layout;
    }

    @Override
    public int getSecondViewId() {
        return R.id.hardwaredetect_load_more_text;
    }

    @Override
    public int getFirstViewId() {
        return R.id.hardwaredetect_load_more_progress;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hardwaredetect_load_more;
    }
}
