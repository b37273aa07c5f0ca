package hotword;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.website.module.faq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the hot words out as chips in a container and reports a tap with the word's index.
 */
public class HotWordHelper {

    public interface HotWordClickListener {
        void onItemClick(View view, int position);
    }

    private final List<String> words = new ArrayList<>();
    private HotWordClickListener clickListener;
    private ViewGroup container;

    public void setClickListener(HotWordClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * The words are shown at once when a container is bound, or when one is bound later.
     */
    public void setWords(List<String> hotWords) {
        words.clear();
        words.addAll(hotWords);
        render();
    }

    public void bindContainer(ViewGroup container) {
        this.container = container;
        render();
    }

    private void render() {
        if (container == null) {
            return;
        }
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        for (int i = 0; i < words.size(); i++) {
            final int position = i;
            TextView chip = (TextView) inflater.inflate(R.layout.faq_item_hot, container, false);
            chip.setText(words.get(i));
            chip.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onItemClick(v, position);
                }
            });
            container.addView(chip);
        }
    }
}
