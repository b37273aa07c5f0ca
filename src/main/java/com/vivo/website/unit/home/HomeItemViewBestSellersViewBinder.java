/*
 * Renders the home page's best-sellers section as a vertical list inside one home list item, with
 * an optional "see more" entry above it. The binder inflates the section and passes each
 * BestSellerBean to a holder. The holder builds its views and a HomeItemBestSellersBoxAdapter once
 * in initViews, and bindData refills them for each bean. reportExposure is called separately and
 * reports exposure for every row the adapter currently holds. Each row has a left product and,
 * unless flagged empty, a right product. bindData uses seeMoreWrapper and adapter without null
 * checks, so initViews must have set them before any bind.
 */
package com.vivo.website.unit.home;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.vivo.website.core.mvp.base.BaseItemBean;
import com.vivo.website.core.utils.LinkOpener;
import com.vivo.website.core.utils.LogUtils;
import com.vivo.website.core.widget.AccessAbilityUtils;
import com.vivo.website.core.widget.ViewUtils;
import com.vivo.website.core.widget.recyclerview.BaseRecyclerView;
import com.vivo.website.core.widget.recyclerview.BaseRecyclerViewHolder;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.home.bestseller.HomeItemBestSellersBoxAdapter;

import java.util.HashMap;

import me.drakeet.multitype.ItemViewBinder;
import report.StatisticsReporter;

public class HomeItemViewBestSellersViewBinder extends ItemViewBinder<HomeBean.BestSellerBean,
    HomeItemViewBestSellersViewBinder.BestSellersViewHolder> {

  @Override
  protected void onBindViewHolder(@NonNull HomeItemViewBestSellersViewBinder.BestSellersViewHolder holder,
                                @NonNull HomeBean.BestSellerBean item) {
    holder.bind(item);
  }

  @NonNull
  @Override
  protected HomeItemViewBestSellersViewBinder.BestSellersViewHolder onCreateViewHolder(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // attachToParent is false because the RecyclerView adds the item view to the parent itself.
    final View view = inflater.inflate(R.layout.main_list_item_home_best_sellers, parent, false);
    return new BestSellersViewHolder(view);
  }

  protected static class BestSellersViewHolder extends BaseRecyclerViewHolder<HomeBean.BestSellerBean> {
    private Context context;
    private TextView titleView;
    private BaseRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private HomeItemBestSellersBoxAdapter adapter;
    private LinearLayout seeMoreWrapper;

    public BestSellersViewHolder(View itemView) {
      super(itemView);
    }

    @Override
    protected void initViews(View itemView) {
      // Kept so the static getContext accessor can serve the click listener created in bindData.
      context = itemView.getContext();
      titleView = itemView.findViewById(R.id.home_best_seller_title);
      // setAccessibilityHeading only exists from API 28 (P), so older devices skip it.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        titleView.setAccessibilityHeading(true);
      }
      seeMoreWrapper = itemView.findViewById(R.id.home_best_seller_top_see_more_wrapper);
      TextView topView = itemView.findViewById(R.id.top_see_more);
      recyclerView = itemView.findViewById(R.id.seller_vertical_recyclerview);
      layoutManager = new LinearLayoutManager(context);
      layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
      recyclerView.setLayoutManager(layoutManager);

      // One adapter is created per holder and reused; bindData only swaps its data.
      adapter = new HomeItemBestSellersBoxAdapter(recyclerView);

      recyclerView.setAdapter(adapter);
      recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
      // The wrapper is the clickable view, so it takes the label's text as its description and
      // screen readers announce it with the same words.
      AccessAbilityUtils.setContentDescription(seeMoreWrapper, topView.getText());
    }

    /**
     * Reports every row held by the adapter, not only the visible ones, and stops silently if
     * initViews has not run. With three rows where the last right slot is empty, five events are
     * sent.
     */
    public void reportExposure() {
      if (recyclerView == null || layoutManager == null || adapter == null) {
        return;
      }
      int len = adapter.getDataCount();
      for (int i = 0; i < len; i++) {
        BaseItemBean item = adapter.getItem(i);
        // Items of any other type are skipped without an event.
        if (item instanceof HomeBean.BestSellerBean.BestSellerItemBean) {
          HashMap<String, String> leftParams = new HashMap<>();
          HomeBean.BestSellerBean.BestSellerItemBean bestSellerItemBean = (HomeBean.BestSellerBean.BestSellerItemBean) item;
          leftParams.put("title", bestSellerItemBean.mLeftCommodityName);
          leftParams.put("position", String.valueOf(bestSellerItemBean.mPosLeft));
          leftParams.put("from", String.valueOf(bestSellerItemBean.mLeftFrom));
          StatisticsReporter.reportEvent("005|012|02|009",
              StatisticsReporter.TYPE_EXPOSURE, leftParams);
          if (!bestSellerItemBean.mIsRightEmptyData) {
            HashMap<String, String> rightParams = new HashMap<>();
            rightParams.put("title", bestSellerItemBean.mRightCommodityName);
            rightParams.put("position", String.valueOf(bestSellerItemBean.mPosRight));
            rightParams.put("from", String.valueOf(bestSellerItemBean.mRightFrom));
            StatisticsReporter.reportEvent("005|012|02|009",
                StatisticsReporter.TYPE_EXPOSURE, rightParams);
          }
        }
      }
    }

    @Override
    protected void bindData(HomeBean.BestSellerBean bean) {
      // A null bean leaves the previous bean's views and data in place.
      if (bean == null) {
        return;
      }
      if (bean.mIsShowMore) {
        seeMoreWrapper.setVisibility(View.VISIBLE);
      } else {
        seeMoreWrapper.setVisibility(View.GONE);
      }

      ViewUtils.setup(seeMoreWrapper);
      // The listener is replaced on each bind so that it captures the current bean's link.
      seeMoreWrapper.setOnClickListener((v) -> {
        try {
          // Uri.buildUpon keeps any existing query, so a link with "a=1" becomes
          // "a=1&target_tab_source=2".
          String link = Uri.parse(bean.mMoreLink).buildUpon()
              .appendQueryParameter("target_tab_source", String.valueOf(2))
              .build().toString();
          LinkOpener.open(getContext(BestSellersViewHolder.this), link);
          HashMap<String, String> params = new HashMap<>();
          StatisticsReporter.reportEvent("005|007|01|009",
              StatisticsReporter.TYPE_CLICK, params);
        } catch (Exception e) {
          LogUtils.error("BestSellersViewHolder",
              "BestSellersViewHolder onBind error", e);
        }
      });

      adapter.setData(bean.mBestSellerBeans);
    }

    /**
     * The lambda uses this static accessor to reach the holder's cached context.
     */
    static Context getContext(HomeItemViewBestSellersViewBinder.BestSellersViewHolder bestSellersViewHolder) {
      return bestSellersViewHolder.context;
    }
  }
}
