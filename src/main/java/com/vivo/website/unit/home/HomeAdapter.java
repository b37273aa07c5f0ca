/*
 * Multi-type RecyclerView adapter for the home feed. The constructor registers one view binder per
 * floor bean class. Each update method edits the adapter's own item list in place, then passes it
 * to setItems before notifying. The two static fields record the last position and sale index
 * passed in, shared by every instance.
 */
package com.vivo.website.unit.home;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.website.unit.home.aboutvivo.HomeAboutVivoFloorBean;
import com.vivo.website.unit.home.aboutvivo.HomeAboutVivoFloorViewBinder;
import com.vivo.website.unit.home.banner.BannerListBean;
import com.vivo.website.unit.home.banner.HomeBannerFloorViewBinder;
import com.vivo.website.unit.home.banner.HomeInterweaveBannerFloorViewBinder;
import com.vivo.website.unit.home.banner.InterweaveBannerBean;
import com.vivo.website.unit.home.flashsale.FlashSaleFloorBean;
import com.vivo.website.unit.home.flashsale.HomeFlashSaleFloorViewBinder;
import com.vivo.website.unit.home.flashsale.HomeFlashSaleItemViewBinder;
import com.vivo.website.unit.home.mindcommunication.HomeMindCommunicationFloorBean;
import com.vivo.website.unit.home.newArrival.HomeNewArrivalFloorBean;
import com.vivo.website.unit.home.newArrival.NewArrivalBannerProductViewBinder;
import com.vivo.website.unit.home.newArrival.NewArrivalVideoProductViewBinder;
import com.vivo.website.unit.home.press.HomePressFloorBean;
import com.vivo.website.unit.home.press.HomePressFloorViewBinder;
import com.vivo.website.unit.home.product.HomeProductsFloorGrid1Bean;
import com.vivo.website.unit.home.product.HomeProductsFloorGrid1ViewBinder;
import com.vivo.website.unit.home.product.HomeProductsFloorGrid2Bean;
import com.vivo.website.unit.home.product.HomeProductsFloorGrid2ViewBinder;
import com.vivo.website.unit.home.product.HomeProductsFloorLaneBean;
import com.vivo.website.unit.home.product.HomeProductsFloorLaneViewBinder;
import com.vivo.website.unit.home.promotion.HomePromotionFloorBean;
import com.vivo.website.unit.home.promotion.HomePromotionFloorViewBinder;
import com.vivo.website.unit.home.tips.HomeTipsFloorViewBinder;
import com.vivo.website.unit.home.tips.TipsListBean;
import com.vivo.website.unit.home.vajra.HomeVajraFloorViewBinder;
import com.vivo.website.unit.home.vajra.VajraPositionFloorBean;

import java.util.ArrayList;
import java.util.List;

import com.vivo.website.unit.home.mindcommunication.MindCommunicationFloorViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class HomeAdapter extends MultiTypeAdapter {
    /**
     * Static, so the value outlives the adapter and is seen by all instances; only replaceItems
     * writes it.
     */
    public static int lastPosition = 0;
    /**
     * Written by both updateFlashSaleFloor and replaceItems; the latter stores its position here
     * too.
     */
    public static int lastSaleIndex = 0;
    /**
     * Created once in the constructor and never reassigned, so getItems callers keep a reference
     * to the same list for the adapter's lifetime.
     */
    private final List<HomeBean.HomeBaseItemBean> items;

    public HomeAdapter(RecyclerView recyclerView, Lifecycle lifecycle,
                       HomeFlashSaleItemViewBinder.FlashSaleClickListener flashClickListener,
                       HomeItemViewMoreViewBinder.ClickListener moreListener) {
        super();
        this.items = new ArrayList();

        // An item whose class is not registered here has no binder to draw it; the banner binder
        // gets the lifecycle, and the flash sale floor binder gets both click listeners.
        register(EmptyBean.class, new EmptyViewBinder());
        register(BannerListBean.class, new HomeBannerFloorViewBinder(lifecycle));
        register(HomeMindCommunicationFloorBean.class, new MindCommunicationFloorViewBinder());
        register(VajraPositionFloorBean.class, new HomeVajraFloorViewBinder());
        register(HomeNewArrivalFloorBean.NewArrivalBannerProductBean.class, new NewArrivalBannerProductViewBinder());
        register(HomeNewArrivalFloorBean.NewArrivalVideoProductBean.class, new NewArrivalVideoProductViewBinder());
        register(HomeAboutVivoFloorBean.class, new HomeAboutVivoFloorViewBinder());
        register(HomePressFloorBean.class, new HomePressFloorViewBinder());
        register(HomePromotionFloorBean.class, new HomePromotionFloorViewBinder());
        register(TipsListBean.class, new HomeTipsFloorViewBinder());

        register(HomeProductsFloorLaneBean.class, new HomeProductsFloorLaneViewBinder());
        register(HomeProductsFloorGrid1Bean.class, new HomeProductsFloorGrid1ViewBinder());
        register(HomeProductsFloorGrid2Bean.class, new HomeProductsFloorGrid2ViewBinder());
        register(FlashSaleFloorBean.class, new HomeFlashSaleFloorViewBinder(flashClickListener, moreListener));
        register(InterweaveBannerBean.class, new HomeInterweaveBannerFloorViewBinder());
    }

    public int itemCount() {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    /**
     * This returns the live list, not a copy. Writes through it skip the setItems calls made by
     * the update methods.
     */
    public List<HomeBean.HomeBaseItemBean> getItems() {
        return this.items;
    }
    /**
     * Bounds-checked read: an index below 0, or at or past the size, gives null instead of
     * throwing; for example, index 5 on a 5-item list returns null.
     */
    public HomeBean.HomeBaseItemBean getItemAt(int index) {
        if (this.items != null && index >= 0 && index < this.items.size()) {
            return this.items.get(index);
        }
        return null;
    }

    /**
     * A null bean or a position of -1 ends the call before lastSaleIndex is touched; only -1 is
     * treated as missing here, unlike updateItem, which rejects every negative position.
     */
    public void updateFlashSaleFloor(final FlashSaleFloorBean bean, final int oldItemPosition, final int newItemPosition, int saleIndex, boolean flag) {
        if (bean == null || oldItemPosition == -1 || newItemPosition == -1) {
            return;
        }
        lastSaleIndex = saleIndex;
        // The bean replaces the entry at oldItemPosition, but the redraw targets newItemPosition
        // and happens only when flag is true; with flag false the list changes without any
        // notification.
        this.items.set(oldItemPosition, bean);
        setItems(this.items);
        if (flag) {
            notifyItemChanged(newItemPosition);
        }
    }

    /**
     * Same replace-then-refresh pattern as the flash sale update, with every negative position
     * rejected and the notification always sent for newItemPosition.
     */
    public void updateItem(final HomeBean.HomeBaseItemBean item, final int oldItemPosition, final int newItemPosition) {
        if (item == null || oldItemPosition < 0 || newItemPosition < 0) {
            return;
        }
        this.items.set(oldItemPosition, item);
        setItems(this.items);
        notifyItemChanged(newItemPosition);
    }

    /**
     * A null or empty list is ignored, so the current items and both static fields are kept;
     * otherwise the whole list is swapped and every row redrawn.
     */
    public void replaceItems(final List<HomeBean.HomeBaseItemBean> list, int position) {
        if (list == null || list.isEmpty()) {
            return;
        }
        lastPosition = position;
        // lastSaleIndex is reset to the same position; for example, replaceItems(list, 3) leaves
        // both static fields at 3.
        lastSaleIndex = position;

        // The list instance stays the same, so references from getItems remain valid.
        this.items.clear();
        this.items.addAll(list);
        setItems(this.items);
        notifyDataSetChanged();
    }
}
