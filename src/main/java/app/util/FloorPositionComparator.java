package app.util;

import com.vivo.website.unit.home.HomeBean;

import java.util.Comparator;

/**
 * Orders home floors by their position, lowest first.
 */
public class FloorPositionComparator implements Comparator<HomeBean.HomeBaseItemBean> {
    @Override
    public int compare(HomeBean.HomeBaseItemBean a, HomeBean.HomeBaseItemBean b) {
        return Integer.compare(a.mFloorPosition, b.mFloorPosition);
    }
}
