/*
 * Turns the home-page JSON response into a HomeBean whose mList holds one display bean per floor.
 * parseObject checks the response status and copies the code, message and raw text. It then hands
 * each floor object under data to its own parse method. Each of those calls appends at most one
 * bean to the shared bean.mList, except parseInterweaveBanners, which adds one per entry; when a
 * floor's data is absent or too short, nothing is added. After all floors are parsed, the list is
 * sorted by floor position and a spacer is put in front. Several floors measure text with
 * throwaway TextViews so that every card in a row gets the same title height or line count.
 */
package com.vivo.website.unit.home;

import android.content.res.Resources;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import com.torviria.core.utils.VRomUtils;
import com.vivo.tipssdk.TipsSdk;
import com.vivo.website.core.mvp.base.BaseItemBean;
import com.vivo.website.core.mvp.base.BaseParser;
import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.core.utils.DimenUtils;
import com.vivo.website.core.utils.JsonParser;
import com.vivo.website.core.utils.StatusBarUtil;
import com.vivo.website.core.utils.StringUtils;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.home.aboutvivo.HomeAboutVivoFloorBean;
import com.vivo.website.unit.home.banner.BannerListBean;
import com.vivo.website.unit.home.banner.InterweaveBannerBean;
import com.vivo.website.unit.home.flashsale.FlashSaleFloorBean;
import com.vivo.website.unit.home.mindcommunication.HomeMindCommunicationFloorBean;
import com.vivo.website.unit.home.newArrival.HomeNewArrivalFloorBean;
import com.vivo.website.unit.home.press.HomePressFloorBean;
import com.vivo.website.unit.home.product.HomeProductsFloorBean;
import com.vivo.website.unit.home.product.HomeProductsFloorGrid1Bean;
import com.vivo.website.unit.home.product.HomeProductsFloorGrid2Bean;
import com.vivo.website.unit.home.product.HomeProductsFloorLaneBean;
import com.vivo.website.unit.home.promotion.HomePromotionFloorBean;
import com.vivo.website.unit.home.tips.TipsListBean;
import com.vivo.website.unit.home.vajra.VajraPositionFloorBean;
import com.vivo.website.widget.energylabel.EnergyLabelParser;
import com.vivo.website.widget.energylabel.EnergyLabelWidget;

import app.util.FloorPositionComparator;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no state between calls apart from the constant TAG, so each parseObject call builds a
 * fresh HomeBean.
 */
public class HomeParser extends BaseParser<HomeBean> {

    private static final String TAG = "HomeParser";

    /**
     * Returns null when the text is not valid JSON or BaseParser.isSuccess rejects it. When there
     * is no data object, it returns a bean holding only code, message and raw text; otherwise it
     * returns the full floor list. Any exception raised while parsing a floor is caught below and
     * logged, and the bean built so far is returned: floors parsed before the failure stay in it,
     * but the list is then neither sorted nor given the top spacer.
     */
    @Override
    public HomeBean parseObject(String object) {
        HomeBean bean = null;
        try {
            JSONObject jsonObject = new JSONObject(object);
            WebSiteLog.info(TAG, "home parserData start");

            // A rejected response gives null rather than a bean, so callers can tell it apart from
            // a successful response that carries no data.
            if (!BaseParser.isSuccess(jsonObject)) {
                WebSiteLog.info(TAG, "home parserData, code!=200");
                return null;
            }
            bean = new HomeBean();
            bean.mCode = BaseParser.getCode(jsonObject);
            bean.mMsg = BaseParser.getMsg(jsonObject);
            // mRawData keeps the unparsed response text alongside the parsed floors.
            bean.mRawData = object;
            JSONObject data = BaseParser.getDataObject(jsonObject);
            // A successful response without a data object returns here with no floors added and no
            // spacer.
            if (data == null) {
                WebSiteLog.info(TAG, "home parserData, data==null");
                return bean;
            }
            // The banner, vajra and tips floors pass their array and position straight through
            // without checking the floor object. The parse methods return early when the array
            // they receive is null or too short.
            JSONObject topBannerFloor = JsonParser.getJSONObject("topBannerFloor", data);
            parseBannerFloor(bean, JsonParser.getJSONArray("bannerList", topBannerFloor), JsonParser.getInt("position", topBannerFloor));
            parseMindCommunicationFloor(bean, data);
            JSONObject navigationFloor = JsonParser.getJSONObject("navigationFloor", data);
            parseVajraFloor(bean, JsonParser.getJSONArray("navList", navigationFloor), JsonParser.getInt("position", navigationFloor));
            parseNewArrivalFloor(bean, data);
            // Emptiness is checked here, so parseInterweaveBanners can loop over the array without
            // its own null check.
            JSONArray interweaveBannerFloors = JsonParser.getJSONArray("interweaveBannerFloors", data);
            if (interweaveBannerFloors != null && interweaveBannerFloors.length() > 0) {
                parseInterweaveBanners(bean, interweaveBannerFloors);
            }
            JSONObject flashSaleFloor = JsonParser.getJSONObject("flashSaleFloor", data);
            if (flashSaleFloor != null) {
                parseFlashSaleFloor(bean, flashSaleFloor);
            }
            JSONObject bestSellerFloor = JsonParser.getJSONObject("bestSellerFloor", data);
            if (bestSellerFloor != null) {
                // The third argument becomes mFloorType on the floor bean and on every row bean: 1
                // for the best-seller floor, 2 for the product floor and 3 for the accessories
                // floor.
                parseProductsFloor(bean, bestSellerFloor, 1);
            }
            JSONObject productFloor = JsonParser.getJSONObject("productFloor", data);
            if (productFloor != null) {
                parseProductsFloor(bean, productFloor, 2);
            }
            JSONObject accessoriesFloor = JsonParser.getJSONObject("accessoriesFloor", data);
            if (accessoriesFloor != null) {
                parseProductsFloor(bean, accessoriesFloor, 3);
            }
            JSONObject activityFloor = JsonParser.getJSONObject("activityFloor", data);
            if (activityFloor != null) {
                parsePromotionFloor(bean, activityFloor);
            }
            JSONObject useTipFloor = JsonParser.getJSONObject("useTipFloor", data);
            // tipList is passed even when useTipFloor is absent; parseTipsFloor also requires
            // TipsSdk support, so the tips floor appears only where the SDK reports it.
            parseTipsFloor(bean, JsonParser.getJSONArray("tipList", useTipFloor), JsonParser.getInt("position", useTipFloor));
            JSONObject pressFloor = JsonParser.getJSONObject("pressFloor", data);
            if (pressFloor != null) {
                parsePressFloor(bean, pressFloor);
            }
            parseAboutVivoFloor(bean, data);
            // The calls above only decide which floors exist; display order comes from this sort
            // on each bean's position. Collections.sort is stable, so two floors with the same
            // position keep the order in which they were added above. For example, an interweave
            // banner at position 5 stays ahead of a flash-sale floor at position 5.
            Collections.sort(bean.mList, new FloorPositionComparator());
            if (!bean.mList.isEmpty()) {
                // 顶部占位
                EmptyBean emptyBean = new EmptyBean();
                // The spacer is inserted at index 0 after sorting, so it comes first whatever the
                // comparator does with position 0. It is added only when at least one floor was
                // parsed, so an empty page stays empty.
                emptyBean.mFloorPosition = 0;
                BaseApplication application = BaseApplication.getInstance();
                int statusBarHeight = VRomUtils.isOs6OrLater(application) ? StatusBarUtil.getStatusBarHeightCompat(application) : StatusBarUtil.getStatusBarHeight(application);
                // The spacer height is the header height plus the status bar height plus 1, e.g.
                // 144 + 72 + 1 = 217. Which status bar helper is used depends on VRomUtils.isOs6OrLater.
                emptyBean.mHeight = DimenUtils.getInstance().getHeaderHeight() + statusBarHeight + 1;
                bean.mList.add(0, emptyBean);
            }
        } catch (Exception e) {
            WebSiteLog.error(TAG, "HomeParser error", e);
        }
        return bean;
    }

    /**
     * Position and name are read from the floor object, while the home link and the list come from
     * the nested pressArea. A missing pressArea drops the floor.
     */
    private void parsePressFloor(HomeBean bean, JSONObject pressFloor) throws JSONException {
        JSONObject jsonObject = JsonParser.getJSONObject("pressArea", pressFloor);
        int position = JsonParser.getInt("position", pressFloor);
        String floorName = JsonParser.getString("name", pressFloor);
        if (jsonObject == null) {
            return;
        }
        String pressHomeLinkUrl = JsonParser.getString("pressHomeLinkUrl", jsonObject);
        JSONArray pressList = JsonParser.getJSONArray("pressList", jsonObject);
        if (pressList != null && pressList.length() > 0) {
            HomePressFloorBean pressFloorBean = new HomePressFloorBean();
            pressFloorBean.mFloorPosition = position;
            pressFloorBean.mFloorName = floorName;
            for (int i = 0; i < pressList.length(); i++) {
                JSONObject pressListItem = pressList.getJSONObject(i);
                if (pressListItem != null) {
                    // Only index 0 fills the floor bean's own title, time, picture and link
                    // fields, plus the shared pressHomeLinkUrl. That entry is still added to the
                    // item list like every other entry.
                    if (i == 0) {
                        pressFloorBean.mPos = i;
                        pressFloorBean.mPressHomeLinkUrl = pressHomeLinkUrl;
                        pressFloorBean.mPressTitle = JsonParser.getString("pressTitle", pressListItem);
                        pressFloorBean.mPressTime = JsonParser.getString("pressTime", pressListItem);
                        pressFloorBean.mPressPicUrl = JsonParser.getString("pressPicUrl", pressListItem);
                        pressFloorBean.mPressLinkUrl = JsonParser.getString("pressLinkUrl", pressListItem);
                    }
                    HomePressFloorBean.PressItemBean pressItemBean = new HomePressFloorBean.PressItemBean();
                    pressItemBean.mPos = i;
                    pressItemBean.mPressTitle = JsonParser.getString("pressTitle", pressListItem);
                    pressItemBean.mPressTime = JsonParser.getString("pressTime", pressListItem);
                    pressItemBean.mPressPicUrl = JsonParser.getString("pressPicUrl", pressListItem);
                    pressItemBean.mPressLinkUrl = JsonParser.getString("pressLinkUrl", pressListItem);
                    pressFloorBean.mPressItemBeans.add(pressItemBean);
                }
            }
            // Exactly four, not at least four: a list of five parsed entries, or of three, leaves
            // the press floor out of mList entirely.
            if (pressFloorBean.mPressItemBeans.size() == 4) {
                bean.mList.add(pressFloorBean);
            }
        }
    }

    /**
     * Adds the floor only when the nested aboutVivo object is present; the position read before
     * that check goes unused when the floor is dropped.
     */
    private void parseAboutVivoFloor(HomeBean bean, JSONObject data) {
        JSONObject aboutVivoFloor = JsonParser.getJSONObject("aboutVivoFloor", data);

        int position = JsonParser.getInt("position", aboutVivoFloor);

        JSONObject aboutVivo = JsonParser.getJSONObject("aboutVivo", aboutVivoFloor);
        if (aboutVivo != null) {
            HomeAboutVivoFloorBean floorBean = new HomeAboutVivoFloorBean();
            floorBean.mFloorPosition = position;
            floorBean.mAboutVivoPicUrl = JsonParser.getString("aboutVivoPicUrl", aboutVivo);
            floorBean.mAboutVivoLinkUrl = JsonParser.getString("aboutVivoLinkUrl", aboutVivo);
            floorBean.mDescription = JsonParser.getString("description", aboutVivo);
            bean.mList.add(floorBean);
        }
    }

    /**
     * 提示信息
     *
     * @param bean     数据
     * @param tipsList 数组
     * @throws JSONException json解析异常
     */
    private void parseTipsFloor(HomeBean bean, JSONArray tipsList, int tipsPosition) throws JSONException {
        // 仅tipsList数据够三个且支持tips才展示
        if (tipsList == null || tipsList.length() < 3 || !TipsSdk.getInstance().tipsSupport()) {
            return;
        }
        // Reached only with three or more tips and SDK support.
        WebSiteLog.info(TAG, "home parserData, parserTips, length>3, support tips, tipsPosition=" + tipsPosition);
        // At most ten tips are used: 14 entries give totalCount 10, and 5 entries give 5.
        int totalCount = Math.min(tipsList.length(), 10);
        TipsListBean tipsListBean = new TipsListBean();
        tipsListBean.mFloorPosition = tipsPosition;
        // These two track the largest measured title height and content height in pixels, as
        // returned by measureTitleHeight and measureContentHeight, not line counts.
        int maxTipsTitleLineCount = 0;
        int maxTipsContentLineCount = 0;
        // Resources are fetched once and passed to both measuring helpers for every tip.
        Resources res = BaseApplication.getInstance().getResources();
        for (int i = 0; i < totalCount; i++) {
            JSONObject tipsItem = tipsList.getJSONObject(i);
            if (tipsItem != null) {
                TipsListBean.TipsBean tipsBean = new TipsListBean.TipsBean();
                tipsBean.mPos = i;
                tipsBean.mTipsTitle = JsonParser.getString("title", tipsItem);
                tipsBean.mTipsContent = JsonParser.getString("content", tipsItem);
                tipsBean.mTipsPicUrl = JsonParser.getString("picUrl", tipsItem);
                tipsBean.mTipsType = JsonParser.getInt("type", tipsItem);
                tipsBean.mTipsId = JsonParser.getInt("id", tipsItem);
                tipsBean.mCategoryId = JsonParser.getInt("categoryId", tipsItem);
                tipsBean.mTipsSceneName = JsonParser.getString("sceneName", tipsItem);
                // Empty titles and contents are not measured, so they keep whatever height the
                // bean starts with.
                if (!StringUtils.isEmpty(tipsBean.mTipsTitle)) {
                    tipsBean.mTitleHeight = measureTitleHeight(res, tipsBean.mTipsTitle);
                }
                if (!StringUtils.isEmpty(tipsBean.mTipsContent)) {
                    tipsBean.mContentHeight = measureContentHeight(res, tipsBean.mTipsContent);
                }
                if (maxTipsTitleLineCount < tipsBean.mTitleHeight) {
                    maxTipsTitleLineCount = tipsBean.mTitleHeight;
                }
                if (maxTipsContentLineCount < tipsBean.mContentHeight) {
                    maxTipsContentLineCount = tipsBean.mContentHeight;
                }
                tipsListBean.mTipsBeanList.add(tipsBean);
            }
        }

        // The second pass gives every tip the tallest title and content height found, so all cards
        // in the row line up; for example, content heights 40, 60 and 40 px all become 60. It runs
        // before the MoreBean is appended, so the more card is not touched.
        for (int i = 0; i < tipsListBean.mTipsBeanList.size(); i++) {
            if (tipsListBean.mTipsBeanList.get(i) instanceof TipsListBean.TipsBean) {
                TipsListBean.TipsBean tipsBean = (TipsListBean.TipsBean) tipsListBean.mTipsBeanList.get(i);
                tipsBean.mTitleHeight = maxTipsTitleLineCount;
                tipsBean.mContentHeight = maxTipsContentLineCount;
            }
        }
        //补一个更多
        tipsListBean.mTipsBeanList.add(new HomeBean.MoreBean());
        bean.mList.add(tipsListBean);
    }

    /**
     * 仅做测量，测的就是TextView，不需要赋值
     *
     * @param textStringId 文字
     * @param viewWidth    宽度的dimen资源id
     * @return 行数
     */
    private int measureLineCount(String textStringId, int viewWidth) {
        // Lays the text out at sp_px_12 with at most two lines and an end ellipsis. Width is
        // EXACTLY the resolved dimension and height is UNSPECIFIED, so only the width limits
        // wrapping. Flash-sale titles use qb_px_89 and lane product names use qb_px_106; callers
        // clamp the result to 2 themselves.
        Resources res = BaseApplication.getInstance().getResources();
        TextView textView = new TextView(BaseApplication.getInstance());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.sp_px_12));
        textView.setMaxLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(textStringId);
        // viewWidth is resolved as a dimen resource id here, not used as a pixel value.
        int threeDotLinesWidthSize = res.getDimensionPixelSize(viewWidth);
        int widthMode = MeasureSpec.EXACTLY;
        int heightMode = MeasureSpec.UNSPECIFIED;
        int widthSize = threeDotLinesWidthSize;
        int heightSize = 0;
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, widthMode);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, heightMode);
        textView.measure(widthMeasureSpec, heightMeasureSpec);
        return textView.getLineCount();
    }

    /**
     * title最大2行
     *
     * @param textStringId 文字
     * @return 行数
     */
    private int measureTitleLineCount(String textStringId) {
        // Same measurement as measureLineCount but fixed to sp_px_14 text at qb_px_244 width. Only
        // the promotion floor calls it, to count title lines.
        Resources res = BaseApplication.getInstance().getResources();
        TextView textView = new TextView(BaseApplication.getInstance());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.sp_px_14));
        textView.setMaxLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(textStringId);
        int widthMode = MeasureSpec.EXACTLY;
        int widthSize = res.getDimensionPixelSize(R.dimen.qb_px_244);
        int heightMode = MeasureSpec.UNSPECIFIED;
        int heightSize = 0;
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, widthMode);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, heightMode);
        textView.measure(widthMeasureSpec, heightMeasureSpec);
        return textView.getLineCount();
    }

    /**
     * content最大2行
     * qb_px_130
     *
     * @param res 资源
     * @param age 文字
     * @return 内容高度
     */
    private int measureContentHeight(Resources res, String age) {
        // Returns the measured pixel height, not a line count: sp_px_12 text, at most two lines,
        // wrapped at qb_px_130. Because height is UNSPECIFIED, a one-line and a two-line content
        // give different values, which parseTipsFloor then equalises across the row.
        TextView textView = new TextView(BaseApplication.getInstance());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.sp_px_12));
        textView.setMaxLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(age);
        int widthMode = MeasureSpec.EXACTLY;
        int widthSize = res.getDimensionPixelSize(R.dimen.qb_px_130);
        int heightMode = MeasureSpec.UNSPECIFIED;
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, widthMode);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, heightMode);
        textView.measure(widthMeasureSpec, heightMeasureSpec);
        return textView.getMeasuredHeight();
    }

    /**
     * title最大2行
     * qb_px_130
     *
     * @param res 资源
     * @param age 文字
     * @return title高度
     */
    private int measureTitleHeight(Resources res, String age) {
        // Counterpart of measureContentHeight using sp_px_14 text: tips titles and contents are
        // measured at the same qb_px_130 width but at different text sizes.
        TextView textView = new TextView(BaseApplication.getInstance());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.sp_px_14));
        textView.setMaxLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(age);
        int widthMode = MeasureSpec.EXACTLY;
        int widthSize = res.getDimensionPixelSize(R.dimen.qb_px_130);
        int heightMode = MeasureSpec.UNSPECIFIED;
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, widthMode);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, heightMode);
        textView.measure(widthMeasureSpec, heightMeasureSpec);
        return textView.getMeasuredHeight();
    }


    /**
     * 活动页
     *
     * @param bean              数据
     * @param activityFloorJson json数据
     * @throws JSONException json解析异常
     */
    private void parsePromotionFloor(HomeBean bean, JSONObject activityFloorJson) throws JSONException {
        // Position and name are read before the list check; a missing or empty activityList drops
        // the floor.
        int activityPosition = JsonParser.getInt("position", activityFloorJson);
        String floorName = JsonParser.getString("name", activityFloorJson);
        JSONArray activityList = JsonParser.getJSONArray("activityList", activityFloorJson);
        if (activityList == null || activityList.length() <= 0) {
            return;
        }
        int maxTitleLineCount = 0;
        HomePromotionFloorBean promotionFloorBean = new HomePromotionFloorBean();
        promotionFloorBean.mFloorPosition = activityPosition;
        promotionFloorBean.mFloorName = floorName;
        for (int i = 0; i < activityList.length(); i++) {
            JSONObject promotionItem = activityList.getJSONObject(i);
            if (promotionItem != null) {
                HomePromotionFloorBean.PromotionItemBean promotionItemBean = new HomePromotionFloorBean.PromotionItemBean();
                // The first card gets mShowBlankView. Every card gets mOnlyOne when the raw array
                // has exactly one entry.
                if (i == 0) {
                    promotionItemBean.mShowBlankView = true;
                }
                if (activityList.length() == 1) {
                    promotionItemBean.mOnlyOne = true;
                }
                promotionItemBean.mPos = i;
                promotionItemBean.mPromotionId = JsonParser.getString("id", promotionItem);
                promotionItemBean.mPromotionTitle = JsonParser.getString("title", promotionItem);
                promotionItemBean.mPromotionPicUrl = JsonParser.getString("activityPicUrl", promotionItem);
                promotionItemBean.mPromotionLinkUrl = JsonParser.getString("activityLinkUrl", promotionItem);
                promotionFloorBean.mPromotionItemBeans.add(promotionItemBean);
                if (!promotionItemBean.mOnlyOne) {
                    // 只有1个时不用测
                    int lineCount = measureTitleLineCount(promotionItemBean.mPromotionTitle);
                    // The running maximum is capped at 2 as it is updated: counts 1 then 3 give 1,
                    // then min(3, 2) = 2. A single-card floor keeps 0, because nothing is
                    // measured.
                    if (maxTitleLineCount < lineCount) {
                        // 不超过俩
                        maxTitleLineCount = Math.min(lineCount, 2);
                    }
                }
            }
        }
        // Every card then gets the same title line count, so the titles in the row take equal
        // height.
        for (int i = 0; i < promotionFloorBean.mPromotionItemBeans.size(); i++) {
            if (promotionFloorBean.mPromotionItemBeans.get(i) instanceof HomePromotionFloorBean.PromotionItemBean) {
                HomePromotionFloorBean.PromotionItemBean promotionItemBean = (HomePromotionFloorBean.PromotionItemBean) promotionFloorBean.mPromotionItemBeans.get(i);
                promotionItemBean.mTitleLineCount = maxTitleLineCount;
            }
        }
        // Guards the case where every entry was skipped, so an empty promotion floor is never
        // added.
        if (!promotionFloorBean.mPromotionItemBeans.isEmpty()) {
            bean.mList.add(promotionFloorBean);
        }
    }

    /**
     * 金刚位
     *
     * @param bean     数据
     * @param navList  json数据数组
     * @param position 位置
     * @throws JSONException json解析异常
     */
    private void parseVajraFloor(HomeBean bean, JSONArray navList, int position) throws JSONException {
        // Fewer than four navigation entries drop the floor entirely.
        if (navList == null || navList.length() < 4) {
            return;
        }
        WebSiteLog.info(TAG, "home parserData, parserVajra, length>=4, vajraFloorPosition=" + position);
        VajraPositionFloorBean vajraFloorBean = new VajraPositionFloorBean();
        vajraFloorBean.mFloorPosition = position;
        // 不足8个时只取4个
        int total = 4;
        int length = navList.length();
        // Example: 6 entries give total 4 and the last two are ignored; 8 or more give total 8, so
        // entries past the eighth are ignored.
        if (length < 4 || length >= 8) {
            total = 8;
        }
        for (int i = 0; i < total; i++) {
            JSONObject vajrItemObj = navList.getJSONObject(i);
            if (vajrItemObj == null) {
                // 不正常的跳过
                continue;
            }
            VajraPositionFloorBean.VajraItemBean vajraItemBean = new VajraPositionFloorBean.VajraItemBean();
            vajraItemBean.mId = JsonParser.getInt("id", vajrItemObj);
            vajraItemBean.mIconUrl = JsonParser.getString("picUrl", vajrItemObj);
            vajraItemBean.mTitle = JsonParser.getString("name", vajrItemObj);
            vajraItemBean.mLink = JsonParser.getString("jumpLink", vajrItemObj);
            vajraItemBean.mJumpType = JsonParser.getInt("jumpType", vajrItemObj);
            vajraFloorBean.mVajraItemBeans.add(vajraItemBean);
        }
        // The floor is added even if entries were skipped in the loop, so it can hold fewer than
        // total items.
        bean.mList.add(vajraFloorBean);
    }

    /**
     * 轮播图
     *
     * @param bean           数据
     * @param bannerListJson json数组
     * @param position       位置
     * @throws JSONException json解析异常
     */
    private void parseBannerFloor(HomeBean bean, JSONArray bannerListJson, int position) throws JSONException {
        // Any non-empty bannerList makes a floor; no other count limit applies.
        if (bannerListJson == null || bannerListJson.length() <= 0) {
            return;
        }
        BannerListBean bannerListBean = new BannerListBean();
        bannerListBean.mFloorPosition = position;
        for (int i = 0; i < bannerListJson.length(); i++) {
            JSONObject bannerItem = bannerListJson.getJSONObject(i);
            if (bannerItem != null) {
                BannerListBean.BannerBean bannerBean = new BannerListBean.BannerBean();
                // Set explicitly on each parsed banner, so parsed entries do not depend on the
                // bean's default for this flag.
                bannerBean.mIsEmptyData = false;
                bannerBean.mBannerId = JsonParser.getInt("bannerId", bannerItem);
                bannerBean.mBannerTitle = JsonParser.getString("title", bannerItem);
                bannerBean.mBannerPicUrl = JsonParser.getString("bannerPicUrl", bannerItem);
                bannerBean.mBannerLinkUrl = JsonParser.getString("bannerLinkUrl", bannerItem);
                bannerBean.mDescription = JsonParser.getString("description", bannerItem);
                bannerBean.mNewData = JsonParser.getBoolean("newData", bannerItem);
                bannerListBean.mBannerListBean.add(bannerBean);
            }
        }
        bean.mList.add(bannerListBean);
    }

    /**
     * 闪购
     *
     * @param bean            数据
     * @param flashSaleFloor json对象
     * @throws JSONException json解析异常
     */
    private void parseFlashSaleFloor(HomeBean bean, JSONObject flashSaleFloor) throws JSONException {
        // Header fields are filled before the item list is checked. The floor bean is added to
        // mList only inside parseFlashSaleItems, so a missing or empty flashCommodityList drops
        // the whole floor.
        FlashSaleFloorBean floorBean = new FlashSaleFloorBean();
        floorBean.mFloorPosition = JsonParser.getInt("position", flashSaleFloor);
        floorBean.mFlashSaleServerTime = JsonParser.getLong("nowTime", flashSaleFloor);
        floorBean.mFlashSaleFromTime = JsonParser.getLong("beginTime", flashSaleFloor);
        floorBean.mFlashSaleEndTime = JsonParser.getLong("endTime", flashSaleFloor);
        // SystemClock.elapsedRealtime counts time since boot and is unaffected by wall-clock
        // changes. It is recorded here at the moment the server's nowTime was read, so the two can
        // be paired to work out time passed since the response.
        floorBean.mResponseBootDuration = SystemClock.elapsedRealtime();
        floorBean.mMoreFlashSaleLink = JsonParser.getString("moreJumpLink", flashSaleFloor);
        JSONArray flashCommodityList = JsonParser.getJSONArray("flashCommodityList", flashSaleFloor);
        if (flashCommodityList == null || flashCommodityList.length() <= 0) {
            return;
        }
        WebSiteLog.info(TAG, "home parserData, parserFlashSaleList, FlashSalePosition=" + floorBean.mFloorPosition);
        parseFlashSaleItems(bean, floorBean, flashCommodityList);
    }

    /**
     * 闪购商品
     *
     * @param bean               数据
     * @param floorBean         闪购
     * @param flashCommodityList json数组
     * @throws JSONException json解析异常
     */
    private void parseFlashSaleItems(HomeBean bean, FlashSaleFloorBean floorBean, JSONArray flashCommodityList) throws JSONException {
        // Three row-wide values are gathered over all items and copied back to each one. They are
        // whether any item has an old price, the tallest title in lines (capped at 2), and whether
        // any item has a valid energy label. otherEnergyLabelBean ends as the last valid label
        // seen.
        boolean allNoOldPrice = true;
        int maxTitleLineCount = 0;
        boolean allNoEnergyLabel = true;
        EnergyLabelWidget.EnergyLabelBean otherEnergyLabelBean = null;
        for (int i = 0; i < flashCommodityList.length(); i++) {
            JSONObject commodityItem = flashCommodityList.getJSONObject(i);
            if (commodityItem == null) {
                // 解析失败拿不到闪购数据跳过即可
                continue;
            }
            FlashSaleFloorBean.FlashSaleItemBean saleItemBean = new FlashSaleFloorBean.FlashSaleItemBean();
            saleItemBean.mPos = i;
            saleItemBean.mFlashSalePicUrl = JsonParser.getString("imageUrl", commodityItem);
            saleItemBean.mFlashSaleTitle = JsonParser.getString("commodityName", commodityItem);
            saleItemBean.mFlashSaleNewPrice = JsonParser.getString("promotionPrice", commodityItem);
            saleItemBean.mFlashSaleOldPrice = JsonParser.getString("marketPrice", commodityItem);
            saleItemBean.mFlashSaleLinkUrl = JsonParser.getString("prodDetailUrl", commodityItem);
            saleItemBean.mIsSoldOut = JsonParser.getBoolean("stockOut", commodityItem);
            saleItemBean.mSkuId = JsonParser.getInt("skuId", commodityItem);
            saleItemBean.mCommodityType = JsonParser.getInt("commodityType", commodityItem);
            saleItemBean.mEnergyLabelBean = EnergyLabelParser.parse(commodityItem);
            // True only for the last array index, and only when a more link exists, because the
            // more card appended after the loop then follows it. For example, with 4 commodities
            // and a link, only index 3 is flagged.
            saleItemBean.mRightEmptyViewGone = (i == flashCommodityList.length() - 1 && !StringUtils.isEmpty(floorBean.mMoreFlashSaleLink));
            if (!StringUtils.isEmpty(saleItemBean.mFlashSaleOldPrice)) {
                allNoOldPrice = false;
            }
            // 标题行数取最大值，不超过2行
            int titleLineCount = measureLineCount(saleItemBean.mFlashSaleTitle, R.dimen.qb_px_89);
            if (maxTitleLineCount < titleLineCount) {
                maxTitleLineCount = Math.min(titleLineCount, 2);
            }
            if (saleItemBean.mEnergyLabelBean != null && saleItemBean.mEnergyLabelBean.isValid()) {
                allNoEnergyLabel = false;
                otherEnergyLabelBean = saleItemBean.mEnergyLabelBean;
            }
            floorBean.mFlashSaleItemBeans.add(saleItemBean);
        }
        // Spreads the collected values to every item; it runs before the MoreBean is added, so
        // only real items receive them.
        for (BaseItemBean itemBean : floorBean.mFlashSaleItemBeans) {
            if (itemBean instanceof FlashSaleFloorBean.FlashSaleItemBean) {
                FlashSaleFloorBean.FlashSaleItemBean saleItemBean = (FlashSaleFloorBean.FlashSaleItemBean) itemBean;
                saleItemBean.mAllNoOldPrice = allNoOldPrice;
                saleItemBean.mTitleLineCount = maxTitleLineCount;
                saleItemBean.mAllNoEnergyLabel = allNoEnergyLabel;
                saleItemBean.mOtherEnergyLabelBean = otherEnergyLabelBean;
            }
        }
        if (!StringUtils.isEmpty(floorBean.mMoreFlashSaleLink)) {
            // 有更多再加入更多item
            HomeBean.MoreBean moreBean = new HomeBean.MoreBean();
            moreBean.mShowDividerLine = true;
            floorBean.mFlashSaleItemBeans.add(moreBean);
        }
        bean.mList.add(floorBean);
    }

    /**
     * Builds one products floor from layoutType. Values 1 and 2 pair products two per row into
     * grid beans, 3 lists them one per entry in a lane, and any other value adds nothing. Grids
     * need at least two products and lanes at least three; below that, an empty floor bean is
     * built and then skipped by the final isEmpty check.
     */
    private void parseProductsFloor(HomeBean bean, JSONObject json, int floorType) throws JSONException {
        String floorName = JsonParser.getString("name", json);
        int layoutType = JsonParser.getInt("layoutType", json);
        String moreLink = JsonParser.getString("moreJumpUrl", json);
        int floorPosition = JsonParser.getInt("position", json);
        JSONArray productsJson = JsonParser.getJSONArray("products", json);
        if (productsJson == null || productsJson.length() <= 0) {
            return;
        }
        HomeProductsFloorBean mBaseBean = null;
        int total = productsJson.length();
        int titleLineCount = 0;
        boolean needLabel = false;
        boolean needPrice = false;
        boolean allNoEnergyLabel = true;
        EnergyLabelWidget.EnergyLabelBean otherEnergyLabelBean = null;
        if (layoutType == 1) {
            mBaseBean = new HomeProductsFloorGrid1Bean();
            // 两个一组
            if (total >= 2) {
                for (int i = 0; i < total; i++) {
                    // Only even indexes start a row: with 5 products, the rows are (0,1), (2,3)
                    // and (4) with no right item, so an odd count leaves the last row half filled.
                    if (i % 2 == 0) {
                        HomeProductsFloorGrid1Bean.HomeProductGrid1Bean productGrid1Bean = new HomeProductsFloorGrid1Bean.HomeProductGrid1Bean();
                        productGrid1Bean.mFloorType = floorType;
                        JSONObject leftProductJson = productsJson.getJSONObject(i);
                        productGrid1Bean.mPosLeft = i;
                        HomeBean.ProductItemBean leftProduct = parseProductItem(leftProductJson);
                        if (leftProduct != null) {
                            productGrid1Bean.mLeftProductItemBean = leftProduct;
                        }
                        // The (i + 1) <= total - 1 bound keeps the right-hand lookup inside the
                        // array.
                        if (productsJson.length() >= 1 && (i + 1) <= total - 1) {
                            JSONObject rightProductJson = productsJson.getJSONObject(i + 1);
                            productGrid1Bean.mPosRight = i + 1;
                            HomeBean.ProductItemBean rightProduct = parseProductItem(rightProductJson);
                            if (rightProduct != null) {
                                productGrid1Bean.mRightProductItemBean = rightProduct;
                            }
                        }
                        // A row is kept only when its left product parsed; a row with a right
                        // product but no left one is dropped.
                        if (productGrid1Bean.mLeftProductItemBean != null) {
                            mBaseBean.mProductBeansList.add(productGrid1Bean);
                        }
                    }
                }
            }
        } else if (layoutType == 2) {
            // Same pairing as layout 1 but into grid-2 beans; the two branches differ only in
            // their bean types.
            mBaseBean = new HomeProductsFloorGrid2Bean();
            // 两个一组
            if (total >= 2) {
                for (int i = 0; i < total; i++) {
                    if (i % 2 == 0) {
                        HomeProductsFloorGrid2Bean.HomeProductGrid2Bean productGrid2Bean = new HomeProductsFloorGrid2Bean.HomeProductGrid2Bean();
                        productGrid2Bean.mFloorType = floorType;
                        JSONObject leftProductJson = productsJson.getJSONObject(i);
                        productGrid2Bean.mPosLeft = i;
                        HomeBean.ProductItemBean leftProduct = parseProductItem(leftProductJson);
                        if (leftProduct != null) {
                            productGrid2Bean.mLeftProductItemBean = leftProduct;
                        }
                        if (productsJson.length() >= 1 && (i + 1) <= total - 1) {
                            JSONObject rightProductJson = productsJson.getJSONObject(i + 1);
                            productGrid2Bean.mPosRight = i + 1;
                            HomeBean.ProductItemBean rightProduct = parseProductItem(rightProductJson);
                            if (rightProduct != null) {
                                productGrid2Bean.mRightProductItemBean = rightProduct;
                            }
                        }
                        if (productGrid2Bean.mLeftProductItemBean != null) {
                            mBaseBean.mProductBeansList.add(productGrid2Bean);
                        }
                    }
                }
            }
        } else if (layoutType == 3) {
            HomeProductsFloorLaneBean laneFloorBean = new HomeProductsFloorLaneBean();
            // 至少3个
            if (total >= 3) {
                for (int i = 0; i < total; i++) {
                    JSONObject productJson = productsJson.getJSONObject(i);
                    HomeBean.ProductItemBean productItemBean = parseProductItem(productJson);
                    if (productItemBean != null) {
                        HomeProductsFloorLaneBean.HomeProductLaneBean laneBean = new HomeProductsFloorLaneBean.HomeProductLaneBean(i, productItemBean);
                        laneBean.mFloorType = floorType;
                        laneFloorBean.mProductBeansList.add(laneBean);
                        if (!StringUtils.isEmpty(productItemBean.mCornerPicUrl)) {
                            needLabel = true;
                        }
                        if (!StringUtils.isEmpty(productItemBean.mPrice)) {
                            needPrice = true;
                        }
                        int lineCount = measureLineCount(productItemBean.mShortName, R.dimen.qb_px_106);
                        if (lineCount > titleLineCount) {
                            // 不超过俩
                            titleLineCount = Math.min(lineCount, 2);
                        }
                        if (productItemBean.mEnergyLabelBean != null && productItemBean.mEnergyLabelBean.isValid()) {
                            allNoEnergyLabel = false;
                            otherEnergyLabelBean = productItemBean.mEnergyLabelBean;
                        }
                    }
                }
                // Applied before the MoreBean is appended, so the more card receives none of these
                // shared values.
                for (BaseItemBean itemBean : laneFloorBean.mProductBeansList) {
                    if (itemBean instanceof HomeProductsFloorLaneBean.HomeProductLaneBean) {
                        HomeProductsFloorLaneBean.HomeProductLaneBean laneBean = (HomeProductsFloorLaneBean.HomeProductLaneBean) itemBean;
                        laneBean.mTitleLineCount = titleLineCount;
                        laneBean.mNeedLabel = needLabel;
                        laneBean.mNeedPrice = needPrice;
                        laneBean.mAllNoEnergyLabel = allNoEnergyLabel;
                        laneBean.mOtherEnergyLabelBean = otherEnergyLabelBean;
                    }
                }
                if (!StringUtils.isEmpty(moreLink)) {
                    // lane排列方式最后补一个更多
                    laneFloorBean.mProductBeansList.add(new HomeBean.MoreBean());
                }
            }
            // Assigned even when fewer than three products came in; the empty list then keeps it
            // out of mList below.
            mBaseBean = laneFloorBean;
        }
        // Common fields are written for every layout. mMoreLink is overwritten only when
        // moreJumpUrl is non-empty; otherwise the bean keeps its own value.
        if (mBaseBean != null) {
            // 共同参数
            mBaseBean.mFloorPosition = floorPosition;
            mBaseBean.mFloorName = floorName;
            mBaseBean.mFloorType = floorType;
            mBaseBean.mLayoutType = layoutType;
            if (!StringUtils.isEmpty(moreLink)) {
                mBaseBean.mMoreLink = moreLink;
            }
            if (!mBaseBean.mProductBeansList.isEmpty()) {
                bean.mList.add(mBaseBean);
            }
        }
    }

    /**
     * Returns null only for a null object. Otherwise each field is copied as read, and the
     * energy-label data is parsed from the same product object by EnergyLabelParser.
     */
    private HomeBean.ProductItemBean parseProductItem(JSONObject productJson) {
        if (productJson == null) {
            return null;
        }
        HomeBean.ProductItemBean productItemBean = new HomeBean.ProductItemBean();
        productItemBean.mSpuId = JsonParser.getInt("spuId", productJson);
        productItemBean.mSkuId = JsonParser.getInt("skuId", productJson);
        productItemBean.mShortName = JsonParser.getString("shortName", productJson);
        productItemBean.mProductNameColor = JsonParser.getString("productNameColor", productJson);
        productItemBean.mSellerPoint = JsonParser.getString("sellerPoint", productJson);
        productItemBean.mSellerPointColor = JsonParser.getString("sellerPointColor", productJson);
        productItemBean.mStartPriceText = JsonParser.getString("startPriceText", productJson);
        productItemBean.mStartPriceTextPosition = JsonParser.getString("startPriceTextPosition", productJson);
        productItemBean.mStartPriceTextColor = JsonParser.getString("startPriceTextColor", productJson);
        productItemBean.mPrice = JsonParser.getString("price", productJson);
        productItemBean.mPriceColor = JsonParser.getString("priceColor", productJson);
        productItemBean.mImageUrl = JsonParser.getString("imageUrl", productJson);
        productItemBean.mDetailLinkUrl = JsonParser.getString("detailLinkUrl", productJson);
        productItemBean.mProductBackgroundColor = JsonParser.getString("productBackgroundColor", productJson);
        productItemBean.mDescription = JsonParser.getString("description", productJson);
        productItemBean.mCornerPicUrl = JsonParser.getString("cornerPicUrl", productJson);
        productItemBean.mCornerDescription = JsonParser.getString("cornerDescription", productJson);
        productItemBean.mEnergyLabelBean = EnergyLabelParser.parse(productJson);
        return productItemBean;
    }

    /**
     * Each interweave entry becomes its own top-level list item with its own position, so after
     * the sort in parseObject these banners sit between other floors. Null entries are skipped.
     */
    private static void parseInterweaveBanners(HomeBean bean, JSONArray interweaveBannerList) throws JSONException {
        for (int i = 0; i < interweaveBannerList.length(); i++) {
            JSONObject interweaveBannerItemObj = interweaveBannerList.getJSONObject(i);
            if (interweaveBannerItemObj == null) {
                continue;
            }
            InterweaveBannerBean interweaveBannerBean = new InterweaveBannerBean();
            interweaveBannerBean.mFloorType = JsonParser.getString("floorType", interweaveBannerItemObj);
            interweaveBannerBean.mBannerId = JsonParser.getInt("floorId", interweaveBannerItemObj);
            interweaveBannerBean.mFloorPosition = JsonParser.getInt("position", interweaveBannerItemObj);
            interweaveBannerBean.mName = JsonParser.getString("name", interweaveBannerItemObj);
            interweaveBannerBean.mImgUrl = JsonParser.getString("imgUrl", interweaveBannerItemObj);
            interweaveBannerBean.mJumpUrl = JsonParser.getString("jumpUrl", interweaveBannerItemObj);
            interweaveBannerBean.mJumpType = JsonParser.getInt("jumpType", interweaveBannerItemObj);
            interweaveBannerBean.mIconImgUrl = JsonParser.getString("iconImgUrl", interweaveBannerItemObj);
            interweaveBannerBean.mIconText = JsonParser.getString("iconText", interweaveBannerItemObj);
            interweaveBannerBean.mIconTextColor = JsonParser.getString("iconTextColor", interweaveBannerItemObj);
            interweaveBannerBean.mIconBackgroundColor = JsonParser.getString("iconBackgroundColor", interweaveBannerItemObj);
            bean.mList.add(interweaveBannerBean);
        }
    }

    /**
     * The array must hold exactly three entries, and all three must parse; two or four entries, or
     * a skipped entry, drop the floor.
     */
    private void parseMindCommunicationFloor(HomeBean bean, JSONObject data) throws JSONException {
        JSONObject mindCommunicationFloor = JsonParser.getJSONObject("mindCommunicationFloor", data);
        int floorPosition = JsonParser.getInt("position", mindCommunicationFloor);
        JSONArray mindCommunicationArray = JsonParser.getJSONArray("data", mindCommunicationFloor);
        if (mindCommunicationArray == null || mindCommunicationArray.length() != 3) {
            return;
        }
        HomeMindCommunicationFloorBean mindCommunicationFloorBean = new HomeMindCommunicationFloorBean();
        mindCommunicationFloorBean.mFloorPosition = floorPosition;
        for (int i = 0; i < mindCommunicationArray.length(); i++) {
            JSONObject mindCommunicationItem = mindCommunicationArray.getJSONObject(i);
            if (mindCommunicationItem != null) {
                HomeMindCommunicationFloorBean.MindCommunicationItemBean itemBean = new HomeMindCommunicationFloorBean.MindCommunicationItemBean();
                itemBean.mIconUrl = JsonParser.getString("iconImgUrl", mindCommunicationItem);
                itemBean.mTitle = JsonParser.getString("name", mindCommunicationItem);
                mindCommunicationFloorBean.mMindCommunicationBeans.add(itemBean);
            }
        }
        if (mindCommunicationFloorBean.mMindCommunicationBeans.size() == 3) {
            bean.mList.add(mindCommunicationFloorBean);
        }
    }

    /**
     * The floor needs both the newProductFloor object and its bannerInfo; productArea is optional
     * and yields null unless it has exactly two products. layoutType 1 or 2 builds a
     * banner-product bean that also keeps configType. layoutType 3 or 4 builds a video-product
     * bean without it, and any other value adds nothing.
     */
    private void parseNewArrivalFloor(HomeBean bean, JSONObject data) throws JSONException {
        JSONObject newProductFloor = JsonParser.getJSONObject("newProductFloor", data);
        if (newProductFloor == null) {
            return;
        }
        int floorPosition = JsonParser.getInt("position", newProductFloor);
        String activityName = JsonParser.getString("activityName", newProductFloor);
        int layoutType = JsonParser.getInt("layoutType", newProductFloor);
        String configType = JsonParser.getString("configType", newProductFloor);
        HomeNewArrivalFloorBean.NewArrivalBannerVideoBean bannerVideoBean = parseNewArrivalBannerVideo(JsonParser.getJSONObject("bannerInfo", newProductFloor));
        if (bannerVideoBean == null) {
            return;
        }
        HomeNewArrivalFloorBean.NewArrivalProductsBean productsBean = parseNewArrivalProducts(JsonParser.getJSONArray("productArea", newProductFloor));
        if (layoutType == 1 || layoutType == 2) {
            HomeNewArrivalFloorBean.NewArrivalBannerProductBean newArrivalFloorBean = new HomeNewArrivalFloorBean.NewArrivalBannerProductBean();
            newArrivalFloorBean.mFloorPosition = floorPosition;
            newArrivalFloorBean.mActivityName = activityName;
            newArrivalFloorBean.mLayoutType = layoutType;
            newArrivalFloorBean.mConfigType = configType;
            newArrivalFloorBean.mNewArrivalBannerVideoBean = bannerVideoBean;
            newArrivalFloorBean.mNewArrivalProductsBean = productsBean;
            bean.mList.add(newArrivalFloorBean);
        } else if (layoutType == 3 || layoutType == 4) {
            HomeNewArrivalFloorBean.NewArrivalVideoProductBean newArrivalFloorBean = new HomeNewArrivalFloorBean.NewArrivalVideoProductBean();
            newArrivalFloorBean.mFloorPosition = floorPosition;
            newArrivalFloorBean.mActivityName = activityName;
            newArrivalFloorBean.mLayoutType = layoutType;
            newArrivalFloorBean.mNewArrivalBannerVideoBean = bannerVideoBean;
            newArrivalFloorBean.mNewArrivalProductsBean = productsBean;
            bean.mList.add(newArrivalFloorBean);
        }
    }

    /**
     * Returns null only when bannerInfo is missing, which parseNewArrivalFloor treats as no floor;
     * every other field is a plain copy.
     */
    private HomeNewArrivalFloorBean.NewArrivalBannerVideoBean parseNewArrivalBannerVideo(JSONObject bannerVideo) {
        if (bannerVideo == null) {
            return null;
        }
        HomeNewArrivalFloorBean.NewArrivalBannerVideoBean bannerVideoBean = new HomeNewArrivalFloorBean.NewArrivalBannerVideoBean();
        bannerVideoBean.mImageUrl = JsonParser.getString("imageUrl", bannerVideo);
        bannerVideoBean.mVideoUrl = JsonParser.getString("videoUrl", bannerVideo);
        bannerVideoBean.mJumpUrl = JsonParser.getString("jumpUrl", bannerVideo);
        bannerVideoBean.mDescription = JsonParser.getString("description", bannerVideo);
        bannerVideoBean.mBackgroundColor = JsonParser.getString("backgroundColor", bannerVideo);
        bannerVideoBean.mLayerColor = JsonParser.getString("layerColor", bannerVideo);
        bannerVideoBean.mHotAreaText = JsonParser.getString("hotAreaText", bannerVideo);
        bannerVideoBean.mHotAreaTextColor = JsonParser.getString("hotAreaTextColor", bannerVideo);
        bannerVideoBean.mMoreJumpUrl = JsonParser.getString("moreJumpUrl", bannerVideo);
        bannerVideoBean.mTitle = JsonParser.getString("title", bannerVideo);
        bannerVideoBean.mSubtitle = JsonParser.getString("subtitle", bannerVideo);
        bannerVideoBean.mFontColor = JsonParser.getString("fontColor", bannerVideo);
        bannerVideoBean.mButtonIconUrl = JsonParser.getString("buttonIconUrl", bannerVideo);
        bannerVideoBean.mButtonText = JsonParser.getString("buttonText", bannerVideo);
        bannerVideoBean.mButtonTextColor = JsonParser.getString("buttonTextColor", bannerVideo);
        bannerVideoBean.mButtonColor = JsonParser.getString("buttonColor", bannerVideo);
        return bannerVideoBean;
    }

    /**
     * Needs exactly two entries, and both must parse; otherwise it returns null. For example,
     * three products give null rather than the first two.
     */
    private HomeNewArrivalFloorBean.NewArrivalProductsBean parseNewArrivalProducts(JSONArray productArray) throws JSONException {
        if (productArray != null && productArray.length() == 2) {
            HomeNewArrivalFloorBean.NewArrivalProductsBean productsBean = new HomeNewArrivalFloorBean.NewArrivalProductsBean();
            productsBean.mLeftProductItemBean = parseProductItem(productArray.getJSONObject(0));
            productsBean.mRightProductItemBean = parseProductItem(productArray.getJSONObject(1));
            if (productsBean.mLeftProductItemBean == null || productsBean.mRightProductItemBean == null) {
                return null;
            }
            return productsBean;
        }
        return null;
    }
}
