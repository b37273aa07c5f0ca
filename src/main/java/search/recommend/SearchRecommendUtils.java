/*
 * Treats a recommendation bean as empty when the bean is null, its item list is null, or the list
 * has no items, so callers need no separate null checks.
 */
package search.recommend;

import com.vivo.website.core.mvp.base.BaseItemBean;
import com.vivo.website.unit.search.searchrecommend.SearchRecommendBean;

import java.util.ArrayList;

public final class SearchRecommendUtils {

    public static final boolean isEmpty(SearchRecommendBean bean) {
        if(null == bean) {
            return true;
        }

        ArrayList<BaseItemBean> beanList = bean.getMList();
        if(null == beanList) {
            return true;
        }

        if(beanList.isEmpty()) {
            return true;
        }

        return false;
    }
}
