package com.vivo.website.unit.support.branotro.detail.tips;

import com.vivo.website.core.mvp.base.BaseBean;
import com.vivo.website.core.mvp.base.BaseItemBean;

import java.util.ArrayList;

/**
 * The warranty policy tips of the detail page ("warrantyInfoList"), one row each.
 */
public class BranotroTipsListBean extends BaseBean {
    public final ArrayList<BranotroTipsBean> mList = new ArrayList<>();

    /** One tip: its row type (0 or 1) and its rich text. */
    public static class BranotroTipsBean extends BaseItemBean {
        private int itemViewType;
        private String content = "";

        public int getItemViewType() {
            return itemViewType;
        }

        public void setItemViewType(int itemViewType) {
            this.itemViewType = itemViewType;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
