/*
 * Sends search click analytics through ReportFacade.reportAsync, choosing the event id and
 * parameter set from the concrete type of the clicked bean. reportSuggestCardClick covers
 * association entries and support cards. reportSearchItemClick covers result, recommendation and
 * support items. It hands recommendation lists to reportRecommendWords, which picks one of two
 * events from the bean's mIsFromRecommend flag.
 */
package search

import app.stats.ReportFacade
import com.vivo.website.core.mvp.base.BaseItemBean
import com.vivo.website.unit.search.searchassociate.SearchAssociationBean
import com.vivo.website.unit.search.searchrecommend.SearchRecommendBean
import com.vivo.website.unit.search.searchresult.SearchResultBean
import com.vivo.website.unit.search.searchsupport.SearchSupportBean
import java.util.HashMap

/**
 * reportSuggestCardClick 上报联想词中点击逻辑
 * @param baseItemBean 点击item
 */
fun reportSuggestCardClick(baseItemBean: BaseItemBean, searchWord: String, mReqId: String,
                           mSearchSource: String) {
    // A bean of any other type sends nothing; the map is filled only in the matching branch.
    val params = HashMap<String, String>()
    if (baseItemBean is SearchAssociationBean.SearchSugCardCommodity) {
        params["keyword"] = searchWord
        params["sku_id"] = baseItemBean.mSkuId.toString()
        params["reqid"] = mReqId
        params["source"] =mSearchSource
        ReportFacade.reportAsync(
            "035|003|02|009",
            ReportFacade.sFirstStatus, params
        )
    } else if (baseItemBean is SearchSupportBean) {
        params["card_title"] = baseItemBean.mName
        params["card_type"] = baseItemBean.mType
        ReportFacade.reportAsync(
            "060|001|02|009",
            ReportFacade.sFirstStatus, params
        )
    }
}


/**
 * reportSearchItemClick 上报搜索中点击数据信息
 * @param baseItemBean data
 */
fun reportSearchItemClick(
    baseItemBean: BaseItemBean,
    searchWord: String,
    mReqId: String,
    tabName: String,
    mSearchSource: String,
    hasResult: Boolean
): Boolean {
    // Returns true when the bean is one of the four handled types and its report was sent; any
    // other type returns false and sends nothing.
    val params = HashMap<String, String>()
    if (baseItemBean is SearchResultBean.SearchResultItemBean) {
        params["keyword"] = searchWord
        params["pos"] = baseItemBean.mPosition.toString()
        params["reqid"] = mReqId
        params["tab_name"] = tabName
        params["sku_id"] = baseItemBean.mSkuId.toString()
        params["source"] = mSearchSource
        params["pageNum"] = baseItemBean.mPageNum.toString()
        ReportFacade.reportAsync(
            "012|005|02|009",
            ReportFacade.sFirstStatus, params
        )
        return true
    } else if (baseItemBean is SearchResultBean.SearchResultRecommendItemBean) {
        params["keyword"] = searchWord
        params["reqid"] = mReqId
        // resultid is "1" when hasResult is true and "0" otherwise; no other branch uses
        // hasResult.
        params["resultid"] = if (hasResult) "1" else "0"
        params["sku_id"] = baseItemBean.mSkuId.toString()
        params["source"] = mSearchSource
        params["pos"] = baseItemBean.mPosition.toString()
        ReportFacade.reportAsync(
            "012|007|02|009",
            ReportFacade.sFirstStatus, params
        )
        return true
    } else if (baseItemBean is SearchRecommendBean.SearchRecommendListBean) {
        // The flag is set to 1 on the bean itself before reporting, so reportRecommendWords takes
        // its second branch; the change stays on that bean afterwards.
        baseItemBean.mIsFromRecommend=1
        reportRecommendWords(baseItemBean,mSearchSource,searchWord)
        return true
    } else if (baseItemBean is SearchSupportBean) {
        //客服卡片
        params["card_title"] = baseItemBean.mName
        params["card_type"] = baseItemBean.mType
        ReportFacade.reportAsync(
            "012|010|02|009",
            ReportFacade.sFirstStatus, params
        )
        return true
    }
    return false
}


fun reportRecommendWords(baseItemBean: SearchRecommendBean.SearchRecommendListBean,
                         mSearchSource: String,
                         searchWord :String) {
    // Each word is followed by "|", so words a and b give "a|b|" with a trailing separator; an
    // empty list gives an empty string.
    var recWords = StringBuilder()
    for (recommendBean in baseItemBean.mList) {
        recWords.append(recommendBean.mSearchRecommendWord)
        recWords.append("|")
    }
    val params = HashMap<String, String>()
    // Flag 0 sends only the joined words, as keyword. Any other value sends source, searchWord as
    // keyword and the joined words as result, under a different event id.
    if (baseItemBean.mIsFromRecommend==0){
        params["keyword"] =recWords.toString()
        ReportFacade.reportAsync(
            "011|007|02|009",
            ReportFacade.sFirstStatus, params
        )
    }else{
        params["source"] =mSearchSource
        params["keyword"] =searchWord
        params["result"] =recWords.toString()
        ReportFacade.reportAsync(
            "012|009|02|009",
            ReportFacade.sFirstStatus, params
        )
    }
}
