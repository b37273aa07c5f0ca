/*
 * Backs the FAQ search list in one of two modes, chosen by showHotwords. In hot-word mode it shows
 * a single hot-word row built through a shared HotWordHelper. In result mode it shows an optional
 * category row, a title row, one row per question and a trailing space row. getItemCount and
 * getItemViewType derive this layout from the category and question lists, and onBindViewHolder
 * maps adapter positions back to question indexes. setSearchResults and showHotWords change the
 * data and call notifyDataSetChanged, while setHotWords, setShowHotWords and the append methods
 * only change state. Clicks on hot words, categories and questions go to the SearchResultListener
 * given through setListener, which reads the lists when the click happens.
 */
package com.vivo.website.faq.unit.question.search;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.website.core.utils.StringUtils;
import com.vivo.website.core.widget.SearchEditText;
import com.vivo.website.core.widget.ViewUtils;
import com.vivo.website.faq.model.bean.FaqItemCategoryBean;
import com.vivo.website.faq.model.bean.FaqItemQuestionBean;
import com.vivo.website.faq.model.bean.HotWordBean;
import com.vivo.website.faq.model.bean.SearchByWordResponse;
import com.vivo.website.faq.widget.SecondCategoryView;
import com.vivo.website.module.faq.R;

import java.util.ArrayList;
import java.util.List;

import hotword.HotWordHelper;

public class SearchQuestionAdapter extends RecyclerView.Adapter {
    private SearchEditText searchEditText;
    /**
     * Names passed to hotWordHelper keep this list's order, so a hot-word click position indexes
     * straight into it.
     */
    private List<HotWordBean> hotWords = new ArrayList<>(6);
    private List<FaqItemCategoryBean> categorys = new ArrayList<>(6);
    private List<FaqItemQuestionBean> questions = new ArrayList<>(10);
    private String keyword;
    /**
     * While true the adapter reports exactly one item, the hot-word row, whatever the result lists
     * hold.
     */
    private volatile boolean showHotwords = true;
    /**
     * Set by setCategories and setSearchResults and read by bindCategoryList, where it forces the
     * child views to be rebuilt instead of only re-texted.
     */
    private boolean categoryChange;
    /**
     * One helper is shared by every hot-word holder and gets both the words and the click listener
     * from this adapter.
     */
    private HotWordHelper hotWordHelper = new HotWordHelper();
    /**
     * Receives the bean behind a tapped row; the fragment's presenter implements it.
     */
    interface SearchResultListener {
        void onHotWordClick(HotWordBean hotWordBean);

        void onCategoryClick(FaqItemCategoryBean categoryBean);

        void onQuestionClick(FaqItemQuestionBean questionBean);

    }
    private SearchResultListener listener;
    /**
     * The edit text is handed to each category-list holder and is written to by appendHotWords, so
     * it must exist before the adapter is built.
     */
    public SearchQuestionAdapter(SearchEditText searchEditText) {
        this.searchEditText = searchEditText;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // view types: 0 hot words, 1 category list, 2 title, 3 question, 4 bottom space
        if (showHotwords && viewType == 0){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.faq_search_category_item,parent,false);
            HotWordViewHolder hotWordViewHolder = new HotWordViewHolder(view,hotWordHelper);
            return hotWordViewHolder;
        }

        switch (viewType){
            case 1:
                return createSecondCategoryViewHolder(parent);
            case 2:
                return createTitleViewHolder(parent);
            case 3:
                return createQuestionViewHolder(parent);
            case 4:
                return createSearchSpaceViewHolder(parent);
            default:
                return null;

        }

    }

    private RecyclerView.ViewHolder createSearchSpaceViewHolder(@NonNull ViewGroup parent) {
        return new SearchSpaceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.faq_search_space, parent, false));
    }

    private RecyclerView.ViewHolder createQuestionViewHolder(@NonNull ViewGroup parent) {
        return new QuestionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.faq_question_item, parent, false));
    }

    private RecyclerView.ViewHolder createTitleViewHolder(@NonNull ViewGroup parent) {
        return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.faq_question_title,parent,false));
    }

    private RecyclerView.ViewHolder createSecondCategoryViewHolder(@NonNull ViewGroup parent) {
        CategoryListViewHolder categoryViewHolder = new CategoryListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.faq_search_category_list,parent,false), searchEditText);
        categoryViewHolder.categoryLayout.refreshLayout();
        return categoryViewHolder;
    }

    private void bindQuestionItem(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Nothing is bound when the question list is empty.
        if (!hasItems(questions)) {
            return;
        }

        QuestionViewHolder questionHolder = (QuestionViewHolder) holder;
        // position here is already a question index, with the category and title rows subtracted;
        // matches of the keyword in the title are highlighted.
        questionHolder.titleText.setText(StringUtils.getHighlightText(questionHolder.titleText.getContext(), keyword, questions.get(position).mTitle, R.attr.colorPrimary, R.color.common_color_456fff));
        ViewUtils.addPressEffect(questionHolder.itemView);
        // The listener looks the question up again when clicked, so it reports whatever bean sits
        // at that index then.
        questionHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onQuestionClick(questions.get(position));
                }
            }
        });


    }

    /**
     * When categoryChange is set or the child count differs from the category count, the child
     * views are rebuilt, one per category. Otherwise the
     * existing children are kept and only their highlighted text is redone by index. setCategories
     * clears the flag only when the new list has the same size, so the child count still matches.
     * Click listeners read categorys when the click happens, so reused views pick up the new
     * beans.
     */
    private void bindCategoryList(@NonNull CategoryListViewHolder holder) {
        boolean rebuild = categoryChange || holder.categoryLayout.getChildCount() != categorys.size();
        if (rebuild){
            holder.categoryLayout.removeAllViews();
        }
        for (int i = 0; i < categorys.size(); i++) {
            final int position = i;

            if (rebuild){
                SecondCategoryView firstCategoryChild = new SecondCategoryView(holder.categoryLayout.getContext());
                ViewUtils.addPressEffect(firstCategoryChild);
                firstCategoryChild.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onCategoryClick(categorys.get(position));
                        }
                    }
                });
                firstCategoryChild.setText(StringUtils.getHighlightText(holder.categoryLayout.getContext(), keyword, categorys.get(i).mName, R.attr.colorPrimary, R.color.common_color_456fff));
                holder.categoryLayout.addItemView(firstCategoryChild);
            }else {
                // Children of any other type are left untouched.
                if (holder.categoryLayout.getChildAt(i) instanceof SecondCategoryView) {
                    SecondCategoryView secondCategoryView = (SecondCategoryView) holder.categoryLayout.getChildAt(i);
                    secondCategoryView.setText(StringUtils.getHighlightText(holder.categoryLayout.getContext(), keyword, categorys.get(i).mName, R.attr.colorPrimary, R.color.common_color_456fff));
                }
            }

        }
    }

    /**
     * 暂无结果返回count为0
     */
    @Override
    public int getItemCount() {
        if (showHotwords){
            return 1;
        }else {
            // Example: 3 categories and 4 questions give 1 category row + title + 4 questions +
            // space = 7. Categories with no questions give 1, and no categories and no questions
            // give 0.
            return getCategoryCount(categorys) + (hasItems(questions) ? (2 + questions.size()) : 0);
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (showHotwords &&position == 0){
            return 0;
        }else {
            return getViewTypeForPosition(position);
        }

    }

    /**
     * With categories and 4 questions (7 items), position 0 is the category list, 1 the title, 2
     * to 5 the questions and 6 the space; without categories everything shifts up by one. When
     * there are categories but no questions there is a single item, and position 0 returns 1
     * before the last-position test is reached.
     */
    private int getViewTypeForPosition(int position) {
        if (hasItems(categorys)){
            if (position == 0) {
                return 1;
            }

            if (position == 1) {
                return 2;
            }

            if (position == getItemCount()-1){
                return 4;
            }
            return 3;

        }else {
            if (position == 0) {
                return 2;
            }

            if (position == getItemCount()-1){
                return 4;
            }
            return 3;
        }
    }

    /**
     * All categories share one row, so this is 1 or 0 no matter how many categories exist.
     */
    private int getCategoryCount(List<FaqItemCategoryBean> categories) {
        return hasItems(categories) ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The title text is shown only when a category row sits above it.
        if (holder instanceof TitleViewHolder) {
            if (hasItems(categorys)) {
                ((TitleViewHolder) holder).titleView.setVisibility(View.VISIBLE);
            } else {
                ((TitleViewHolder) holder).titleView.setVisibility(View.GONE);
            }
        }

        if (holder instanceof QuestionViewHolder) {
            // Example: with categories, adapter position 2 gives 2 - 1 - 1 = 0, the first
            // question; without categories, position 1 gives 0.
            int questionIdx = position;
            questionIdx -= getCategoryCount(categorys);
            questionIdx--; // subtract title
            bindQuestionItem(holder, questionIdx);
        }

        if (holder instanceof CategoryListViewHolder) {
            if (!hasItems(categorys)){
                return;
            }

            CategoryListViewHolder categoryViewHolder = (CategoryListViewHolder) holder;
            bindCategoryList(categoryViewHolder);
            categoryViewHolder.categoryLayout.refreshLayout();
            // A no-op listener makes the row itself clickable without any action; taps on the
            // category children use their own listeners.
            categoryViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        }

    }

    /**
     * Null and empty are treated alike.
     */
    private boolean hasItems(List list) {
        return list != null && !list.isEmpty();
    }

    /**
     * Restores saved hot words without notifying. A non-empty word becomes the highlight keyword
     * and is written into the edit text, and the beans are added after any hot words already held.
     * hotWordHelper is not updated here.
     */
    void appendHotWords(List<HotWordBean> hotWordsBeans,String word) {
        if (!TextUtils.isEmpty(word)){
            keyword = word;
            searchEditText.setText(word);
        }
        if (hotWords != null){
            if (hotWordsBeans != null){
                hotWords.addAll(hotWordsBeans);
            }
        }
    }

    boolean isHotWordsEmpty() {
        return hotWords == null || hotWords.isEmpty();
    }

    /**
     * Adds saved results to the current lists without notifying and without touching
     * categoryChange; bindCategoryList still rebuilds when the child count no longer matches. The
     * keyword is set even when response is null.
     */
    void appendSearchResults(SearchByWordResponse response , String word) {
        keyword = word;
        if (response == null){
            return;
        }
        if (categorys!= null){
            if (response.mCategoryBeans != null){
                categorys.addAll(response.mCategoryBeans);
            }

        }
        if (questions!= null){
            if (response.mQuestionBeans != null){
                questions.addAll(response.mQuestionBeans);
            }

        }
    }

    /**
     * Null or empty input is ignored, keeping the previous words. The caller's list reference is
     * stored, and the helper gets the names in the same order so click positions line up. No
     * refresh is triggered here.
     */
    void setHotWords(List<HotWordBean> hotWordBeans) {
        if (!hasItems(hotWordBeans)) {
            return;
        }
        hotWords = hotWordBeans;
        List<String> hotWordString = new ArrayList<>();
        for (HotWordBean hotWordBean : hotWordBeans) {
            hotWordString.add(hotWordBean.mName);
        }
        hotWordHelper.setWords(hotWordString);
        showHotwords = true;
    }
    /**
     * Always leaves hot-word mode. A null response empties both lists and forces a category
     * rebuild; a null category or question list inside a response leaves that list as it was.
     */
    void setSearchResults(SearchByWordResponse response ,String word) {
        keyword = word;
        showHotwords = false;
        if (response == null) {
            categorys.clear();
            questions.clear();
            categoryChange = true;
        } else {
            setCategories(response.mCategoryBeans);
            setQuestions(response.mQuestionBeans);
        }

        notifyDataSetChanged();

    }

    /**
     * Example: replacing 3 categories with another 3 clears categoryChange, so bindCategoryList
     * keeps the three children and only re-texts them; going from 3 to 5 sets it, so the children
     * are rebuilt.
     */
    private void setCategories(List<FaqItemCategoryBean> categories) {
        if (categories == null) {
            return;
        }
        if (categorys.size() != categories.size()) {
            categoryChange = true;
        } else {
            categoryChange = false;
        }

        this.categorys.clear();
        this.categorys.addAll(categories);
    }

    private void setQuestions(List<FaqItemQuestionBean> questions) {
        if (questions == null){
            return;
        }
        this.questions.clear();
        this.questions.addAll(questions);
    }

    /**
     * Hot-word taps reach the listener only after this call wires the helper; the index is looked
     * up in hotWords when the tap happens.
     */
    void setListener(SearchResultListener listener){
        this.listener = listener;
        hotWordHelper.setClickListener(new HotWordHelper.HotWordClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (listener != null) {
                    listener.onHotWordClick(hotWords.get(position));
                }
            }
        });
    }

    /**
     * The results are always cleared and rows are always refreshed. The hot-word helper is
     * updated only when there are hot words to show.
     */
    void showHotWords() {
         if (!showHotwords){
             showHotwords = true;
         }
        categorys.clear();
        questions.clear();
        // With no hot words the helper keeps its earlier names, and the single hot-word row is
        // still reported.
        if (hotWords != null && !hotWords.isEmpty()){
            List<String> hotWordString = new ArrayList<>();
            for (HotWordBean hotWordBean : hotWords) {
                hotWordString.add(hotWordBean.mName);
            }
            hotWordHelper.setWords(hotWordString);
        }
        notifyDataSetChanged();

    }

    /**
     * Only flips the mode: getItemCount and getItemViewType follow it at once, but rows are not
     * refreshed until a later notifyDataSetChanged.
     */
    void setShowHotWords(boolean showHotwords){
        this.showHotwords = showHotwords;
    }


}
