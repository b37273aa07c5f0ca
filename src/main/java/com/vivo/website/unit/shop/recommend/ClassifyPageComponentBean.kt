package com.vivo.website.unit.shop.recommend

import com.vivo.website.core.mvp.base.BaseItemBean
import com.vivo.website.widget.energylabel.EnergyLabelWidget

/**
 * One component of a classify page, as ClassifyRecommendParser reads it; mComponentType is the
 * server's componentType ("banner", "navigation", "topList", "sellerPoint", "product").
 */
open class ClassifyPageComponentBean : BaseItemBean() {

    var mComponentType: String? = null

    class ClassifyPageBannerBean : ClassifyPageComponentBean() {
        var mName: String? = null
        var mJumpUrl: String? = null
        var mImageUrl: String? = null
        var desc: String? = null
    }

    class ClassifyPageNavigationBean : ClassifyPageComponentBean() {
        var mDatas: List<ClassifyNavigationBean> = ArrayList()
    }

    class ClassifyNavigationBean : BaseItemBean() {
        var mName: String? = null
        var mJumpUrl: String? = null
        var mImageUrl: String? = null
    }

    class ClassifyPageTopListBean : ClassifyPageComponentBean() {
        var mDatas: List<ClassifyTopListBean> = ArrayList()
    }

    /** One tab of a top-list component: its name and its products. */
    class ClassifyTopListBean : BaseItemBean() {
        var mName: String? = null
        var mShowOrderNum = false
        var mProductComponent: ClassifyTopListProductComponent? = null
    }

    class ClassifyTopListProductComponent : BaseItemBean() {
        var mComponentType: String? = null
        var mCompareLinkUrl: String? = null
        var mProducts: MutableList<ClassifyProductBean> = ArrayList()
    }

    class ClassifyPageSellerPointBean : ClassifyPageComponentBean() {
        var mTitle: String? = null
        var mSubtitle: String? = null
    }

    /** A grid of products; mSmartSwitch lets the on-device model reorder them (DeviceAiSorter). */
    class ClassifyPageProductBean : ClassifyPageComponentBean() {
        var mCompareLinkUrl: String? = null
        var mSmartSwitch = false
        var mProducts: MutableList<ClassifyProductBean> = ArrayList()
    }

    /** A product; mFrom tells how it was placed: 2 pinned by the server, 1 placed by the model. */
    class ClassifyProductBean : BaseItemBean() {
        var mName: String? = null
        var mCode: String? = null
        var mJumpUrl: String? = null
        var mImageUrl: String? = null
        var mSpuId: String? = null
        var mSalePrice: String = ""
        var mPromotionPrice: String = ""
        var mDiscount: String = ""
        var mSellerPoint: String? = null
        var mCornerPicUrl: String? = null
        var mCornerDescription: String? = null
        var mSkuId = 0
        var mStock = 0
        var mFrom = 0
        var mSelectableColorList: List<ProductColorBean> = ArrayList()
        var mActivityInfos: List<String> = ArrayList()
        var mPreRenderJson: String? = null
        var mEnergyLabelBean: EnergyLabelWidget.EnergyLabelBean? = null
    }

    class ProductColorBean : BaseItemBean() {
        var mColor: String? = null
        var mDescription: String? = null
    }
}
