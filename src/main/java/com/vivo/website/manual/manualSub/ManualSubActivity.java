/*
 * Shows the sub chapters passed in its intent as one flat list and opens a manual page when a row
 * is tapped. onCreate reads the title, sub list, language and captcha extras. It then puts each
 * sub chapter, followed by its third level entries, into rows and sets an adapter over rows.
 * bindRow decides for each row whether a tap launches ManualDetailActivity with the page id, name
 * and the shared language and captcha.
 */
package com.vivo.website.manual.manualSub;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.website.core.ui.base.BaseActivity;
import com.vivo.website.widget.SubTitleViewTabWidget;
import com.vivo.website.manual.R;
import com.vivo.website.manual.databinding.ManualItemViewBinding;
import com.vivo.website.manual.manualDetail.ManualDetailActivity;
import com.vivo.website.manual.manualthird.ManualThirdBean;

import java.util.ArrayList;

/**
 * The sub chapters of a manual chapter. A sub chapter with third level entries heads them; any
 * other entry opens its page.
 */
public class ManualSubActivity extends BaseActivity {
    /**
     * Mixed list of ManualSubBean and ManualThirdBean. An index here is the adapter position.
     */
    private final ArrayList<Object> rows = new ArrayList<>();
    private String language = "";
    private String captcha = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manual_sub_activity);
        String title = getIntent().getStringExtra("intentManualSubTitle");
        ArrayList<ManualSubBean> subs = getIntent().getParcelableArrayListExtra("intentManualSubData");
        // A missing language or captcha extra leaves the empty-string default in place.
        if (getIntent().getStringExtra("intentManualLanguage") != null) {
            language = getIntent().getStringExtra("intentManualLanguage");
        }
        if (getIntent().getStringExtra("intentCaptcha") != null) {
            captcha = getIntent().getStringExtra("intentCaptcha");
        }
        if (subs != null) {
            // Example: subs A (entries x, y) and B (none) give rows A, x, y, B, so each entry sits
            // directly under its chapter.
            for (ManualSubBean sub : subs) {
                rows.add(sub);
                rows.addAll(sub.thirdMenus);
            }
        }
        SubTitleViewTabWidget titleView = findViewById(R.id.manual_sub_title_view);
        titleView.setTitleText(title);
        titleView.setBackButtonOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.manual_sub_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // ViewHolder is abstract, hence the empty anonymous subclass.
                return new RecyclerView.ViewHolder(ManualItemViewBinding.inflate(
                        LayoutInflater.from(parent.getContext()), parent, false).getRoot()) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                bindRow(ManualItemViewBinding.bind(holder.itemView), rows.get(position));
            }

            @Override
            public int getItemCount() {
                return rows.size();
            }
        });
    }

    private void bindRow(ManualItemViewBinding binding, Object row) {
        String name;
        int pageId;
        if (row instanceof ManualSubBean) {
            ManualSubBean sub = (ManualSubBean) row;
            name = sub.name;
            // -1 marks a chapter that heads entries, so it gets no click. A chapter without
            // entries opens its own page id.
            pageId = sub.thirdMenus.isEmpty() ? sub.pageId : -1;
        } else {
            // Any row that is not a ManualSubBean is taken to be a ManualThirdBean.
            ManualThirdBean third = (ManualThirdBean) row;
            name = third.name;
            pageId = third.pageId;
        }
        binding.listContent.setTitle(name);
        // Passing null removes a listener that a recycled view may carry from a row it showed
        // before. A negative pageId of either row type also leaves the row without a click.
        binding.listContent.setOnClickListener(pageId < 0 ? null : v ->
                ManualDetailActivity.launch(this, language, String.valueOf(pageId), name, captcha));
    }
}
