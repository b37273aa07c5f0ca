/*
 * Turns the JSON response of the classify recommend page into a ClassifyPageBean whose component
 * list holds one typed bean per recognized component. parseObject checks the response envelope,
 * then walks the components array in order and dispatches on each entry's componentType to a parse
 * helper. Each helper builds one bean and appends it to the page's mComponentList. The top-list
 * and product helpers also build nested product beans with colors, activity texts and an energy
 * label. A JSONException thrown by a helper ends the loop, so the remaining components are
 * skipped, and parseObject catches and logs it.
 */
package com.vivo.website.unit.shop.recommend;

import android.text.TextUtils;

import com.vivo.website.core.mvp.base.JsonParser;
import com.vivo.website.core.utils.AppLog;
import com.vivo.website.core.utils.JsonUtils;
import com.vivo.website.widget.energylabel.EnergyLabelParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of JsonParser that yields either a ClassifyPageBean or null, never throwing to its
 * caller.
 */
public class ClassifyRecommendParser extends JsonParser<ClassifyPageBean> {
    private static final String TAG = "ClassifyRecommendParser";

    /**
     * Builds one navigation component from the entry's data array, reading a name, jump URL and
     * image URL from each element. A missing or empty array still appends the component, with an
     * empty list. An element that is not a JSON object makes getJSONObject throw, and that stops
     * the whole components loop in parseObject.
     */
    private static void parseNavigation(JSONObject jsonObject, String componentType, List<ClassifyPageComponentBean> componentList) throws JSONException{
        ClassifyPageComponentBean.ClassifyPageNavigationBean navigationBean = new ClassifyPageComponentBean.ClassifyPageNavigationBean();
        navigationBean.setMComponentType(componentType);
        JSONArray navigationJson = JsonUtils.getJSONArray("data", jsonObject);
        List<ClassifyPageComponentBean.ClassifyNavigationBean> mDatas = new ArrayList<>();
        if (navigationJson != null && navigationJson.length() > 0) {
            for (int i = 0; i < navigationJson.length(); i ++) {
                ClassifyPageComponentBean.ClassifyNavigationBean classifyNavigationBean = new ClassifyPageComponentBean.ClassifyNavigationBean();
                JSONObject data = navigationJson.getJSONObject(i);
                classifyNavigationBean.setMName(JsonUtils.getString("name",data));
                classifyNavigationBean.setMJumpUrl(JsonUtils.getString("jumpUrl",data));
                classifyNavigationBean.setMImageUrl(JsonUtils.getString("imageUrl",data));
                mDatas.add(classifyNavigationBean);
            }
        }
        navigationBean.setMDatas(mDatas);
        componentList.add(navigationBean);
    }

    /**
     * Builds one top-list component whose data array holds several lists. Each list has a name, a
     * showOrderNum flag and a nested productComponent whose products become ClassifyProductBean
     * entries. Example: data with 2 lists of 3 products each gives one ClassifyPageTopListBean
     * with 2 ClassifyTopListBean entries, each holding 3 products.
     */
    private static void parseTopList(JSONObject jsonObject, String componentType, List<ClassifyPageComponentBean> componentList) throws JSONException{
        ClassifyPageComponentBean.ClassifyPageTopListBean topListBean = new ClassifyPageComponentBean.ClassifyPageTopListBean();
        topListBean.setMComponentType(componentType);
        JSONArray topListJson = JsonUtils.getJSONArray("data", jsonObject);
        List<ClassifyPageComponentBean.ClassifyTopListBean> mDatas = new ArrayList<>();
        if (topListJson != null && topListJson.length() > 0) {
            for (int i = 0; i < topListJson.length(); i ++) {
                ClassifyPageComponentBean.ClassifyTopListBean classifyTopListBean = new ClassifyPageComponentBean.ClassifyTopListBean();
                JSONObject data = topListJson.getJSONObject(i);
                classifyTopListBean.setMName(JsonUtils.getString("name",data));
                classifyTopListBean.setMShowOrderNum(JsonUtils.getBoolean("showOrderNum",data));
                ClassifyPageComponentBean.ClassifyTopListProductComponent componentBean = new ClassifyPageComponentBean.ClassifyTopListProductComponent();
                // getJSONObject throws JSONException when productComponent is absent or not an
                // object, so every list entry must carry one. Otherwise the exception reaches
                // parseObject's catch and no later component is parsed.
                JSONObject productComponentJson = data.getJSONObject("productComponent");
                componentBean.setMComponentType(JsonUtils.getString("componentType", productComponentJson));
                componentBean.setMCompareLinkUrl(JsonUtils.getString("compareLinkUrl", productComponentJson));
                JSONArray productsJson = JsonUtils.getJSONArray("products",productComponentJson);
                List<ClassifyPageComponentBean.ClassifyProductBean> productBeans = new ArrayList<>();
                if (productsJson != null && productsJson.length() > 0) {
                    for (int j = 0; j < productsJson.length(); j ++) {
                        // Top-list products read the same display fields as parseProduct, but not
                        // productId, skuId, stock or preRenderJson.
                        ClassifyPageComponentBean.ClassifyProductBean productBean = new ClassifyPageComponentBean.ClassifyProductBean();
                        JSONObject productJson = productsJson.getJSONObject(j);
                        productBean.setMName(JsonUtils.getString("name",productJson));
                        productBean.setMJumpUrl(JsonUtils.getString("jumpUrl",productJson));
                        productBean.setMImageUrl(JsonUtils.getString("imageUrl",productJson));
                        productBean.setMSpuId(JsonUtils.getString("spuId",productJson));
                        productBean.setMSalePrice(JsonUtils.getString("salePrice",productJson));
                        productBean.setMPromotionPrice(JsonUtils.getString("promotionPrice",productJson));
                        productBean.setMDiscount(JsonUtils.getString("discount",productJson));
                        productBean.setMSellerPoint(JsonUtils.getString("sellerPoint", productJson));
                        productBean.setMCornerPicUrl(JsonUtils.getString("cornerPicUrl", productJson));
                        productBean.setMCornerDescription(JsonUtils.getString("cornerDescription",productJson));

                        JSONArray colorJson = JsonUtils.getJSONArray("selectableColorObjs", productJson);
                        // The color setter runs only for a non-empty array, so a product without
                        // colors keeps the bean's default for that field instead of receiving an
                        // empty list.
                        if (colorJson != null && colorJson.length() > 0) {
                            List<ClassifyPageComponentBean.ProductColorBean> mSelectableColorList = new ArrayList<>();
                            for (int k = 0; k < colorJson.length(); k ++) {
                                JSONObject data2 = colorJson.getJSONObject(k);
                                ClassifyPageComponentBean.ProductColorBean productColorBean = new ClassifyPageComponentBean.ProductColorBean();
                                productColorBean.setMColor(JsonUtils.getString("color", data2));
                                productColorBean.setMDescription(JsonUtils.getString("description",data2));
                                mSelectableColorList.add(productColorBean);
                            }
                            productBean.setMSelectableColorList(mSelectableColorList);
                        }
                        // Activity texts follow the same rule: the setter is called only when the
                        // array has elements, and each element is read with getString.
                        JSONArray activityJson = JsonUtils.getJSONArray("activityInfos", productJson);
                        if (activityJson != null && activityJson.length() > 0) {
                            List<String> activityInfos = new ArrayList<>();
                            for (int m = 0; m < activityJson.length(); m ++) {
                                activityInfos.add(activityJson.getString(m));
                            }
                            productBean.setMActivityInfos(activityInfos);
                        }
                        // Energy label data is read from the whole product object, not from a
                        // nested key.
                        productBean.setMEnergyLabelBean(EnergyLabelParser.parse(productJson));
                        productBeans.add(productBean);
                    }
                }
                // The products list is set even when it is empty, so every top list still gets a
                // product component that carries a list.
                componentBean.setMProducts(productBeans);
                classifyTopListBean.setMProductComponent(componentBean);
                mDatas.add(classifyTopListBean);
            }
        }
        topListBean.setMDatas(mDatas);
        componentList.add(topListBean);
    }


    /**
     * Banner fields sit directly on the component entry rather than under data. This helper
     * declares no checked exception, so it never ends the loop through JSONException.
     */
    private static void parseBanner(JSONObject jsonObject, String componentType, List<ClassifyPageComponentBean> componentList) {
        ClassifyPageComponentBean.ClassifyPageBannerBean bannerBean = new ClassifyPageComponentBean.ClassifyPageBannerBean();
        bannerBean.setMComponentType(componentType);
        bannerBean.setMName(JsonUtils.getString("name", jsonObject));
        bannerBean.setMJumpUrl(JsonUtils.getString("jumpUrl", jsonObject));
        bannerBean.setMImageUrl(JsonUtils.getString("imageUrl", jsonObject));
        bannerBean.setDesc(JsonUtils.getString("desc", jsonObject));
        componentList.add(bannerBean);
    }

    /**
     * Like the banner, reads title and subtitle straight from the entry and appends a single bean.
     */
    private static void parseSellerPoint(JSONObject jsonObject, String componentType, List<ClassifyPageComponentBean> componentList) {
        ClassifyPageComponentBean.ClassifyPageSellerPointBean sellerPointBean = new ClassifyPageComponentBean.ClassifyPageSellerPointBean();
        sellerPointBean.setMComponentType(componentType);
        sellerPointBean.setMTitle(JsonUtils.getString("title", jsonObject));
        sellerPointBean.setMSubtitle(JsonUtils.getString("subtitle", jsonObject));
        componentList.add(sellerPointBean);
    }

    /**
     * Unlike the other helpers, it receives the whole page bean and appends to its mComponentList
     * itself; the component still lands in server order. Besides the shared display fields, it
     * maps productId to the code field, reads skuId and stock as integers and copies
     * preRenderJson. On the component itself it reads the compare link and the smartSwitch flag.
     */
    private static void parseProduct(JSONObject jsonObject, String componentType, ClassifyPageBean classifyPageBean) throws JSONException{
        ClassifyPageComponentBean.ClassifyPageProductBean productBean = new ClassifyPageComponentBean.ClassifyPageProductBean();
        productBean.setMComponentType(componentType);
        productBean.setMCompareLinkUrl(JsonUtils.getString("compareLinkUrl", jsonObject));
        productBean.setMSmartSwitch(JsonUtils.getBoolean("smartSwitch", jsonObject));
        List<ClassifyPageComponentBean.ClassifyProductBean> mProducts = new ArrayList<>();
        JSONArray productJson = JsonUtils.getJSONArray("products", jsonObject);
        if (productJson != null && productJson.length() > 0) {
            for (int i = 0; i < productJson.length(); i++) {
                ClassifyPageComponentBean.ClassifyProductBean productData = new ClassifyPageComponentBean.ClassifyProductBean();
                JSONObject productObject = productJson.getJSONObject(i);
                productData.setMName(JsonUtils.getString("name", productObject));
                productData.setMCode(JsonUtils.getString("productId", productObject));
                productData.setMJumpUrl(JsonUtils.getString("jumpUrl", productObject));
                productData.setMImageUrl(JsonUtils.getString("imageUrl", productObject));
                productData.setMSpuId(JsonUtils.getString("spuId", productObject));
                productData.setMSalePrice(JsonUtils.getString("salePrice", productObject));
                productData.setMPromotionPrice(JsonUtils.getString("promotionPrice", productObject));
                productData.setMDiscount(JsonUtils.getString("discount", productObject));
                productData.setMSellerPoint(JsonUtils.getString("sellerPoint", productObject));
                productData.setMCornerPicUrl(JsonUtils.getString("cornerPicUrl", productObject));
                productData.setMCornerDescription(JsonUtils.getString("cornerDescription", productObject));
                productData.setMSkuId(JsonUtils.getInt("skuId", productObject));
                productData.setMStock(JsonUtils.getInt("stock", productObject));

                JSONArray colorJson = JsonUtils.getJSONArray("selectableColorObjs", productObject);
                if (colorJson != null && colorJson.length() > 0) {
                    List<ClassifyPageComponentBean.ProductColorBean> mSelectableColorList = new ArrayList<>();
                    for (int k = 0; k < colorJson.length(); k ++) {
                        JSONObject data2 = colorJson.getJSONObject(k);
                        ClassifyPageComponentBean.ProductColorBean productColorBean = new ClassifyPageComponentBean.ProductColorBean();
                        productColorBean.setMColor(JsonUtils.getString("color", data2));
                        productColorBean.setMDescription(JsonUtils.getString("description",data2));
                        mSelectableColorList.add(productColorBean);
                    }
                    productData.setMSelectableColorList(mSelectableColorList);
                }
                JSONArray activityJson = JsonUtils.getJSONArray("activityInfos", productObject);
                if (activityJson != null && activityJson.length() > 0) {
                    List<String> activityInfos = new ArrayList<>();
                    for (int m = 0; m < activityJson.length(); m ++) {
                        activityInfos.add(activityJson.getString(m));
                    }
                    productData.setMActivityInfos(activityInfos);
                }
                productData.setMPreRenderJson(JsonUtils.getString("preRenderJson", productObject));
                productData.setMEnergyLabelBean(EnergyLabelParser.parse(productObject));
                mProducts.add(productData);
            }
        }
        productBean.setMProducts(mProducts);
        classifyPageBean.mComponentList.add(productBean);
    }

    @Override
    public ClassifyPageBean parseObject(String json) {
        ClassifyPageBean classifyPageBean = null;
        if (TextUtils.isEmpty(json)) {
            AppLog.info(TAG, "parserData, data is empty");
            return classifyPageBean;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (JsonParser.isSuccess(jsonObject)) {
                AppLog.info(TAG, "parserData, code==200");
                JSONObject dataObject = JsonParser.getDataObject(jsonObject);
                if (dataObject != null) {
                    classifyPageBean = new ClassifyPageBean();
                    classifyPageBean.mCode = JsonParser.getCode(jsonObject);
                    classifyPageBean.mMsg = JsonParser.getMsg(jsonObject);
                    // Only hasNext is read from the data object for paging; this parser always
                    // sets the page number to 1.
                    classifyPageBean.mPageNum = 1;
                    classifyPageBean.mHasNext = JsonUtils.getBoolean("hasNext", dataObject);
                    JSONArray componentsJsonArray = JsonUtils.getJSONArray("components", dataObject);
                    if (componentsJsonArray != null && componentsJsonArray.length() > 0) {
                        for (int i = 0; i < componentsJsonArray.length(); i++) {
                            JSONObject componentsJson =componentsJsonArray.getJSONObject(i);
                            // A componentType not listed below, or a missing one, matches no
                            // branch and adds nothing.
                            String componentType = JsonUtils.getString("componentType", componentsJson);
                            if ("banner".equals(componentType)) {
                                parseBanner(componentsJson, componentType, classifyPageBean.mComponentList);
                            } else if ("navigation".equals(componentType)) {
                                parseNavigation(componentsJson, componentType, classifyPageBean.mComponentList);
                            } else if ("topList".equals(componentType)) {
                                parseTopList(componentsJson, componentType, classifyPageBean.mComponentList);
                            } else if ("sellerPoint".equals(componentType)) {
                                parseSellerPoint(componentsJson, componentType, classifyPageBean.mComponentList);
                            } else if ("product".equals(componentType)) {
                                parseProduct(componentsJson, componentType, classifyPageBean);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLog.error(TAG, "ClassifyRecommendParser parserData error", e);
        }
        return classifyPageBean;
    }
}
