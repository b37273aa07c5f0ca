/*
 * Adapter that lays out one optional header row, the data rows, one optional footer row and one
 * load-more row, or an empty-view row when there is no data. Header, footer and empty views live
 * in containers that count as one row only while they hold children. View types 1 to 4 and -1 are
 * built here as NoOpViewHolder, and types of 20 and above come from factories passed to
 * registerItemType. Binding is skipped for types below 20. Binding a row within loadMoreThreshold
 * of the end moves the load-more holder from state 0 to 1. The click handler maps an adapter
 * position back to items by subtracting the header row.
 */
package com.vivo.website.hardwaredetect.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.hardwaredetect.recycler.support.NoOpViewHolder;
import listener.OnItemClickListener;
import statelayout.LoadMoreViewHolder;
import statelayout.StatusViewHolder;
import recycler.RecyclerConstants;
import recycler.ViewTypeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 超级 RecyclerAdapter，配套[BaseViewHolder]使用
 * 特性：
 * 1.支持 header，footer，empty view 及加载更多
 * 2.提供数据设置的基本方法
 * 3.提供 Item 点击回调
 */
public class SuperRecyclerAdapter<T extends SuperRecyclerItem, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    private Context context;

    /**
     * 数据项
     */
    @NonNull
    protected List<T> items = new ArrayList<>();

    /***
     * head 如果为空，说明没有head，如果header的子节点不是0，就是有效的
     */
    @Nullable private LinearLayout headerContainer;

    /***
     * footer 如果为空，说明没有 footer，如果 footer 的子节点不是0，就是有效的
     */
    @Nullable private LinearLayout footerContainer;

    /***
     * 空数据时展示的 view
     */
    @Nullable private FrameLayout emptyContainer;

    /**
     * Maps view types registered through registerItemType to the factories that build their
     * holders.
     */
    @NonNull private ViewTypeRegistry typeRegistry = new ViewTypeRegistry();

    private boolean emptyEnabled = true;

    /**
     * load more的view
     */
    @Nullable
    private StatusViewHolder loadMoreView;

    /**
     * load more 是否开启
     */
    private boolean loadMoreEnabled = true;

    /**
     * 空数据状态下，为 false 且 header 不为空时，额外展示 header
     */
    private boolean headerEnabled = true;

    /**
     * 空数据状态下，为 false 且 footer 不为空时，额外展示 footer
     */
    private boolean footerEnabled = true;

    /**
     * 用来告诉我们在倒数第几项的时候提前检查load more
     */
    private int loadMoreThreshold = 3;

    /**
     * 绑定数据时是否检查加载更多
     */
    private boolean checkLoadMore = true;

    public SuperRecyclerAdapter()
    {
        // Item ids are the positions (see getItemId), so a row's id changes whenever a row is
        // inserted or removed before it.
        setHasStableIds(true);
    }

    /**
     * 返回添加 header 后需要通知插入的位置
     *
     * @return 位置，-1 表示不需要通知
     */
    public int getHeaderInsertPosition() {
        // In the empty state the header is a row only when headerEnabled is false, so with
        // headerEnabled true there is nothing to announce and -1 is returned. In every other case
        // the header row sits at position 0.
        if (getEmptyViewCount() == 1) {
            if (headerEnabled) {
                return -1;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * 设置是否开启加载更多，关闭时同时释放加载更多的 view
     */
    @NonNull
    public SuperRecyclerAdapter setLoadMoreEnabled(boolean loadMoreEnabled) {
        // Dropping the holder means re-enabling builds a new LoadMoreViewHolder on the next
        // onCreateViewHolder.
        if (!loadMoreEnabled) {
            loadMoreView = null;
        }
        this.loadMoreEnabled = loadMoreEnabled;
        return this;
    }

    /**
     * 设置是否开启空数据展示
     */
    @NonNull
    public SuperRecyclerAdapter setEmptyEnabled(boolean emptyEnabled) {
        this.emptyEnabled = emptyEnabled;
        return this;
    }

    /**
     * 把 boolean 转化成 int
     *
     * @return int
     */
    private int boolToInt(boolean b)
    {
        return b ? 1 : 0;
    }

    @Override
    public int getItemCount()
    {
        int count = (items == null) ? 0 : items.size();
        // In the empty state only the empty row and, when flagged off, the header and footer rows
        // count. For example, no items, header present, headerEnabled false and no footer gives 2.
        if (getEmptyViewCount() == 1) {
            boolean header = !headerEnabled && getHeaderCount() == 1;
            count = 1;
            if (header) {
                count++;
            }
            if (!footerEnabled && getFooterCount() == 1) {
                count++;
            }
        } else {
            // Example: 5 items, a header with children, no footer and load more on give 5 + 1 + 0
            // + 1 = 7.
            count += getHeaderCount() + getFooterCount();
            count += boolToInt(loadMoreEnabled);
        }
        return count;
    }

    /**
     * 通过 ViewType 来创建对应的 ViewHolder，其余类型交给注册的 ViewHolderFactory 创建
     *
     * @see ViewHolderFactory
     */
    @Nullable
    private VH createViewHolderByType(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == -1) {
            WebSiteLog.error(SuperRecyclerAdapter.class.getSimpleName(), "getViewHolder viewtype is invalid");
            return (VH) new NoOpViewHolder(new View(viewGroup.getContext()));
        }
        // header
        if (viewType == 1 && headerContainer != null) {
            return (VH) new NoOpViewHolder(headerContainer);
        }
        // footer
        if (viewType == 2 && footerContainer != null) {
            return (VH) new NoOpViewHolder(footerContainer);
        }
        // 空数据
        if (viewType == 3 && emptyContainer != null) {
            return (VH) new NoOpViewHolder(emptyContainer);
        }
        // 加载更多
        if (viewType == 4 && loadMoreView != null) {
            // Each type-4 holder inflates a fresh view, and setRootView points the single status
            // holder at the newest one.
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(loadMoreView.getLayoutId(), viewGroup, false);
            loadMoreView.setRootView(itemView);
            return (VH) new NoOpViewHolder(itemView);
        }
        // Any type that is not handled above and has no registered factory yields null.
        ViewHolderFactory factory = typeRegistry.getFactory(viewType);
        return factory != null ? (VH) factory.createViewHolder(viewGroup) : null;
    }

    @Override
    @Nullable
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        // The load-more holder is created lazily on the first holder creation while load more is
        // on.
        if (loadMoreEnabled && loadMoreView == null) {
            this.loadMoreView = new LoadMoreViewHolder(parent);
        }
        VH viewHolder = createViewHolderByType(parent, viewType);
        if (viewHolder != null && RecyclerConstants.isValidViewType(viewType)) {
            bindClickListener(viewHolder, viewType);
        }
        return viewHolder;
    }

    /**
     * check 是否滑动到底部了，到达阈值时把加载更多切换到加载中
     */
    private void checkLoadMoreAt(int position) {
        // Uses the adapter position, so the header row shifts the trigger by one. With 10 items
        // and a threshold of 3, positions 7 and up qualify. With an empty list every position
        // does. Only state 0 is moved on, so repeated binds do not trigger again until something
        // resets it.
        if (loadMoreEnabled && position >= items.size() - loadMoreThreshold) {
            if (loadMoreView != null && loadMoreView.getState() == 0) {
                loadMoreView.setState(1);
            }
        }
    }

    /**
     * 判断列表是否为空
     */
    public static boolean isListEmpty(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * 将 adapter 位置转化成真实位置
     *
     * @param viewHolder ViewHolder
     * @return 位置
     */
    private int toDataPosition(@NonNull RecyclerView.ViewHolder viewHolder) {
        // Example: with a header row, adapter position 3 maps to items[2].
        return viewHolder.getPosition() - getHeaderCount();
    }

    private void bindClickListener(@Nullable final VH viewHolder, final int viewType) {
        if (viewHolder == null) {
            return;
        }
        // The list is checked when the holder is created, so holders made while items is empty
        // never get a click handler.
        if (isListEmpty(items)) {
            return;
        }
        if (clickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int dataPosition = toDataPosition(viewHolder);
                    // Reads items at click time, so the position is taken from the current list
                    // and not from the list at creation.
                    T data = items.get(dataPosition);
                    clickListener.onItemClick(data, viewHolder.itemView, dataPosition, viewType);
                }
            });
        }
    }

    /**
     * footer 不为空时返回 1，否则返回 0
     */
    private int getFooterCount() {
        return (footerContainer == null || footerContainer.getChildCount() == 0) ? 0 : 1;
    }

    /**
     * header 不为空时返回 1，否则返回 0
     */
    private int getHeaderCount() {
        return (headerContainer == null || headerContainer.getChildCount() == 0) ? 0 : 1;
    }

    /**
     * 是否需要展示空界面，需要时返回 1
     */
    private int getEmptyViewCount() {
        // The empty row appears only when all three hold: the container has children, emptyEnabled
        // is true and items is empty.
        int emptyCount = (emptyContainer == null || emptyContainer.getChildCount() == 0) ? 0 : 1;
        if (emptyCount == 0) {
            return emptyCount;
        }
        if (!emptyEnabled) {
            return 0;
        }
        if (items != null && items.size() != 0) {
            return 0;
        }
        return emptyCount;
    }

    /**
     * 返回 adapter 位置对应的数据项
     */
    @Nullable
    private T getItem(int position) {
        if (items != null && !items.isEmpty()) {
            // Subtracts the header row; a header, footer or load-more position would index outside
            // the data.
            return items.get(position - getHeaderCount());
        }
        return null;
    }

    /**
     * 获取 item 的 type，针对空页面进行特殊的判断处理
     * 遵循头、数据（列表）、尾的构建
     *
     * @param position 真实位置
     * @return 元素 type
     */
    @Override
    public int getItemViewType(int position) {
        // 把处理空页面的状态拎出来
        if (getEmptyViewCount() == 1) {
            boolean header = !headerEnabled && getHeaderCount() == 1;
            return ViewTypeHelper.getGridSpan(position, header);
        }
        if (getHeaderCount() == 0) {
            boolean footer = getFooterCount() == 1;
            return ViewTypeHelper.getItemViewTypeAt(position, items, footer);
        }
        return ViewTypeHelper.getItemViewType2(position, items, getFooterCount() == 1);
    }

    @Override
    public void onBindViewHolder(@Nullable VH viewHolder, int position) {
        if (viewHolder == null) {
            return;
        }
        if (checkLoadMore) {
            checkLoadMoreAt(position);
        }
        // Types below 20 are header, footer, empty and load-more rows with no data to bind. The
        // load-more check above still runs for them.
        if (viewHolder.getItemViewType() < 20) {
            return;
        }
        T data = getItem(position);
        if (data != null) {
            viewHolder.bindItem(data, position);
        } else {
            WebSiteLog.error(SuperRecyclerAdapter.class.getSimpleName(), "onBindViewHolder data is null");
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 设置初始数据的方法
     */
    public void setItems(@Nullable List<T> newList) {
        if(items == null)
        {
            items = new ArrayList<>();
        }
        else
        {
            // Copies into the adapter's own list, so later changes to newList do not reach the
            // adapter.
            items.clear();
        }

        if(!isListEmpty(newList))
        {
            items.addAll(newList);
        }

        if(isListEmpty(newList))
        {
            // Removing the empty container's children makes getEmptyViewCount return 0, so an
            // empty list shows no empty row until views are added again.
            if(emptyContainer != null)
            {
                emptyContainer.removeAllViews();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 添加 header view
     *
     * @param headerView 头部
     * @param index      在 header 容器中插入的位置，越界时添加到末尾
     * @return 实际插入的位置，headerView 为空时返回 -1
     */
    public int addHeaderView(@Nullable View headerView, int index) {
        if (headerView == null) {
            return -1;
        }
        if (headerContainer == null) {
            headerContainer = new LinearLayout(headerView.getContext());
            headerContainer.setOrientation(LinearLayout.VERTICAL);
            headerContainer.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        }
        final int dynamicSize = headerContainer.getChildCount();
        // Out-of-range indexes append. Example: with 2 children, an index of 5 or -1 becomes 2.
        if (index < 0 || index > dynamicSize) {
            index = dynamicSize;
        }
        headerContainer.addView(headerView, index);
        // Only the first child creates the header row. Later children change the content of that
        // row and need no insert notice.
        if (headerContainer.getChildCount() == 1) {
            int position = getHeaderInsertPosition();
            if (position != RecyclerView.NO_POSITION) {
                notifyItemInserted(position);
            }
        }
        return index;
    }

    /**
     *
     * @param headerView 头部
     * @return 返回 index
     */
    public int addHeaderView(@Nullable View headerView) {
        return addHeaderView(headerView, -1);
    }

    @NonNull
    public SuperRecyclerAdapter setItemClickListener(@Nullable OnItemClickListener listener) {
        // The listener is only attached to holders created after it is set.
        clickListener = listener;
        return this;
    }

    /**
     * Types below 20 are reserved: 1 to 4 are built by the adapter, and onBindViewHolder skips
     * binding for every type below 20.
     */
    public void registerItemType(@IntRange(from = 20)int viewType, ViewHolderFactory factory) {
        typeRegistry.register(viewType, factory);
    }

    /**
     * item 点击回调
     */
    @Nullable private OnItemClickListener clickListener;

}
