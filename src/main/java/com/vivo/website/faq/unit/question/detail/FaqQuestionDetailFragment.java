/*
 * Shows one question as a list of typed rows that the presenter loads by id. open puts the
 * question id into the arguments. onPageCreated registers a binder for each row class, creates the
 * presenter and loads. showDetail keeps the reply's reasons and hands its rows to showRows. The
 * helpful row sends feedback through the presenter and opens a dialog of the kept reasons. Video
 * rows play through VideoManager with HotQuestionActivity as the full-screen holder. The video is
 * paused in onPause, and the presenter is detached in onDestroyView.
 */
package com.vivo.website.faq.unit.question.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vivo.website.core.utils.DeeplinkUtils;
import com.vivo.website.faq.base.BaseNavFragment;
import com.vivo.website.faq.base.FaqPageFragment;
import com.vivo.website.faq.model.bean.FaqItemQuestionBean;
import com.vivo.website.faq.unit.question.FaqItemLineViewBinder;
import com.vivo.website.faq.unit.question.FaqItemSpaceViewBinder;
import com.vivo.website.faq.unit.question.FaqItemTitleViewBinder;
import com.vivo.website.faq.unit.question.detail.bean.FaqDetailAnswerHtmlBean;
import com.vivo.website.faq.unit.question.detail.bean.FaqDetailAnswerImageBean;
import com.vivo.website.faq.unit.question.detail.bean.FaqDetailAnswerVideoBean;
import com.vivo.website.faq.unit.question.detail.bean.FaqDetailCommentReasonBean;
import com.vivo.website.faq.unit.question.detail.bean.FaqDetailItemCommentBean;
import com.vivo.website.faq.unit.question.detail.bean.FaqDetailItemCommentDivideBean;
import com.vivo.website.faq.unit.question.detail.bean.FaqDetailItemFeedBean;
import com.vivo.website.faq.unit.question.detail.bean.FaqDetailQuestionBean;
import com.vivo.website.faq.unit.question.detail.bean.FaqQuestionDetailResponse;
import com.vivo.website.faq.unit.question.hot.HotQuestionActivity;
import com.vivo.website.faq.widget.CommentReasonDialog;
import com.vivo.website.module.faq.R;

import java.util.ArrayList;

import app.faq.detail.FaqQuestionDetailPresenter;
import app.faq.detail.FaqQuestionDetailPresenterImpl;
import app.faq.detail.FaqQuestionDetailView;
import app.faq.item.FaqItemQuestionViewBinder;
import app.video.VideoManager;
import me.drakeet.multitype.ItemViewBinder;

/**
 * A question and its answer blocks (HTML, images, videos), the helpful / not helpful row with its
 * reasons, the related questions and the feedback link.
 */
public class FaqQuestionDetailFragment extends FaqPageFragment implements FaqQuestionDetailView {
    /**
     * Argument key under which open stores the question id and questionId reads it back.
     */
    private static final String KEY_QUESTION_ID = "questionId";
    /** feedbackType of the helpful answer; 1 is not helpful, sent with a reason. */
    private static final int FEEDBACK_HELPFUL = 0;
    private static final int FEEDBACK_NOT_HELPFUL = 1;
    private FaqQuestionDetailPresenter presenter;
    /**
     * Starts empty and is replaced by each reply's list in showDetail; the not helpful dialog
     * reads whatever list is held when it is tapped.
     */
    private ArrayList<FaqDetailCommentReasonBean> reasons = new ArrayList<>();

    /**
     * Builds the fragment with the question id as its argument and passes it to
     * BaseNavFragment.open. The id must be set here, since questionId requires the arguments.
     */
    public static void open(Fragment host, long questionId) {
        FaqQuestionDetailFragment fragment = new FaqQuestionDetailFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_QUESTION_ID, questionId);
        fragment.setArguments(args);
        BaseNavFragment.open(host, fragment);
    }

    private long questionId() {
        // requireArguments throws if the fragment was made without arguments, so the fragment has
        // to be made through open.
        return requireArguments().getLong(KEY_QUESTION_ID);
    }

    @Override
    protected int layoutId() {
        return R.layout.faq_fragment_quesion_detail_page;
    }

    @Override
    protected int titleId() {
        return R.id.faq_question_detail_title;
    }

    @Override
    protected int loadViewId() {
        return R.id.faq_question_detail_loadview;
    }

    @Override
    protected int listId() {
        return R.id.faq_question_detail_recycleview;
    }

    @Override
    protected void onPageCreated() {
        titleView.setTitleText(R.string.faq_question_detail_title);
        // Binders are registered before reload, so the rows shown have a binder for their class.
        adapter.register(FaqItemTitleViewBinder.FaqItemTitleViewBean.class, new FaqItemTitleViewBinder());
        adapter.register(FaqItemSpaceViewBinder.FaqItemSpaceViewBean.class, new FaqItemSpaceViewBinder());
        adapter.register(FaqItemLineViewBinder.FaqItemLineViewBean.class, new FaqItemLineViewBinder());
        // A tapped related question opens another detail page for that question's id.
        adapter.register(FaqItemQuestionBean.class, new FaqItemQuestionViewBinder(
                question -> open(this, question.mId)));
        adapter.register(FaqDetailQuestionBean.class, new RowBinder<FaqDetailQuestionBean>(R.layout.faq_detail_item_question_view) {
            @Override
            void bind(View view, FaqDetailQuestionBean item) {
                ((TextView) view).setText(item.mTitle);
            }
        });
        adapter.register(FaqDetailAnswerHtmlBean.class, new RowBinder<FaqDetailAnswerHtmlBean>(R.layout.faq_detail_item_answer_html_view) {
            @Override
            void bind(View view, FaqDetailAnswerHtmlBean item) {
                ((TextView) view.findViewById(R.id.faq_item_answer_content))
                        .setText(HtmlCompat.fromHtml(item.mHtml, HtmlCompat.FROM_HTML_MODE_LEGACY));
            }
        });
        adapter.register(FaqDetailAnswerImageBean.class, new RowBinder<FaqDetailAnswerImageBean>(R.layout.faq_detail_item_answer_image_view) {
            @Override
            void bind(View view, FaqDetailAnswerImageBean item) {
                // The row view itself is the ImageView; Glide loads mUrl into it.
                Glide.with(view).load(item.mUrl).into((ImageView) view);
            }
        });
        adapter.register(FaqDetailAnswerVideoBean.class, new RowBinder<FaqDetailAnswerVideoBean>(R.layout.faq_detail_item_answer_video_view) {
            @Override
            void bind(View view, FaqDetailAnswerVideoBean item) {
                bindVideo(view, item);
            }
        });
        // The divider needs no data; its layout is drawn as is.
        adapter.register(FaqDetailItemCommentDivideBean.class, new RowBinder<FaqDetailItemCommentDivideBean>(R.layout.faq_detail_item_divide_view) {
            @Override
            void bind(View view, FaqDetailItemCommentDivideBean item) {
            }
        });
        adapter.register(FaqDetailItemCommentBean.class, new RowBinder<FaqDetailItemCommentBean>(R.layout.faq_detail_item_comment_view) {
            @Override
            void bind(View view, FaqDetailItemCommentBean item) {
                bindComment(view, item);
            }
        });
        adapter.register(FaqDetailItemFeedBean.class, new RowBinder<FaqDetailItemFeedBean>(R.layout.faq_detail_item_feedback_view) {
            @Override
            void bind(View view, FaqDetailItemFeedBean item) {
                // Opens the feedback page by deep link; the row carries no data of its own.
                view.findViewById(R.id.faq_question_detail_feedback_button).setOnClickListener(v ->
                        DeeplinkUtils.jumpToDeepLink(v.getContext(), "website://com.vivo.website/module_feedback/complain"));
            }
        });
        // Created after the binders and before reload, which calls presenter.loadQuestionDetail.
        presenter = new FaqQuestionDetailPresenterImpl(this);
        reload();
    }

    @Override
    protected void reload() {
        // Asks the presenter for this page's question, using the id in the arguments.
        presenter.loadQuestionDetail(questionId());
    }

    @Override
    public void showDetail(FaqQuestionDetailResponse data) {
        // Kept for the not helpful dialog, which opens later from the comment row.
        reasons = data.mReasonsList;
        showRows(data.mQuestionDetailPageList);
    }

    /**
     * The answer is asked for once: helpful is sent at once, not helpful after a reason is picked.
     */
    private void bindComment(View view, FaqDetailItemCommentBean item) {
        View buttons = view.findViewById(R.id.cl_comment_container);
        TextView result = view.findViewById(R.id.comment_result_textview);
        // mState 0 shows the buttons; any other state (1 after helpful, 2 after not helpful) shows
        // the result text instead.
        buttons.setVisibility(item.mState == 0 ? View.VISIBLE : View.GONE);
        result.setVisibility(item.mState == 0 ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.useful_button).setOnClickListener(v -> {
            // Helpful is sent with reason id 0. The state change and notifyDataSetChanged then
            // rebind the row, so the buttons hide.
            presenter.submitFeedback(questionId(), FEEDBACK_HELPFUL, 0);
            item.mState = 1;
            adapter.notifyDataSetChanged();
        });
        view.findViewById(R.id.not_useful_button).setOnClickListener(v -> {
            // A one-slot array lets the reason callback, built before the dialog exists, dismiss
            // that dialog.
            CommentReasonDialog[] dialog = new CommentReasonDialog[1];
            dialog[0] = new CommentReasonDialog(v.getContext(), new CommentReasonAdapter(reason -> {
                // The picked reason's mId is sent with the not helpful type; state 2 then hides
                // the buttons on rebind.
                presenter.submitFeedback(questionId(), FEEDBACK_NOT_HELPFUL, reason.mId);
                item.mState = 2;
                adapter.notifyDataSetChanged();
                dialog[0].dismiss();
            }));
            // Shows the reasons held from the last reply.
            dialog[0].showReasons(reasons);
        });
    }

    /**
     * A tap on the cover plays the video in the row; the activity holds the full screen container.
     */
    private void bindVideo(View view, FaqDetailAnswerVideoBean item) {
        ViewGroup small = view.findViewById(R.id.small_video_parent_view);
        View cover = view.findViewById(R.id.video_img);
        // Reset to visible on each bind, since a reused row may still have a hidden cover.
        cover.setVisibility(View.VISIBLE);
        cover.setOnClickListener(v -> {
            // A tap plays the video only inside HotQuestionActivity, which supplies the
            // full-screen container; anywhere else it does nothing.
            if (!(getActivity() instanceof HotQuestionActivity)) {
                return;
            }
            cover.setVisibility(View.GONE);
            // The row's small_video_parent_view is the inline container; release shows the cover
            // again, so the row can be tapped once more.
            VideoManager.getInstance().initVideo(v.getContext(), new VideoManager.SmallContainer() {
                @Override
                public ViewGroup getContainer() {
                    return small;
                }

                @Override
                public void release() {
                    cover.setVisibility(View.VISIBLE);
                }
            }, (HotQuestionActivity) getActivity(), item.mUrl);
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the video through the shared VideoManager when the fragment pauses.
        VideoManager.getInstance().pauseVideo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detached once the view is gone, since the presenter was bound to this fragment in
        // onPageCreated.
        presenter.detachView();
    }

    /**
     * A row drawn from one layout.
     */
    private abstract static class RowBinder<T> extends ItemViewBinder<T, RecyclerView.ViewHolder> {
        /**
         * Layout resource id inflated for every holder of this row type.
         */
        private final int layout;

        RowBinder(int layout) {
            this.layout = layout;
        }

        abstract void bind(View view, T item);

        @NonNull
        @Override
        protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // inflated view.
            return new RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {
            };
        }

        @Override
        protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull T item) {
            // Hands the bare item view to bind; each subclass finds its own child views in it.
            bind(holder.itemView, item);
        }
    }
}
