package utils;

import com.vivo.website.unit.search.searchassociate.SearchAssociationBean;

/**
 * Checks on answers the pages show.
 */
public final class BeanUtils {
    private BeanUtils() {
    }

    /** True for no answer, or suggestions without any row. */
    public static boolean isEmpty(SearchAssociationBean bean) {
        return bean == null || bean.mList.isEmpty();
    }
}
