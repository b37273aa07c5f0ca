package com.vivo.website.unit.community.mvp;

import com.vivo.website.core.mvp.base.BaseItemBean;
import com.vivo.website.core.mvp.base.BaseResponseBean;

import com.google.gson.annotations.SerializedName;

public class CommunityBean extends BaseResponseBean {
    /**
     * Not annotated, so it is not filled from "data".
     */
    public String mRawData = "";
    @SerializedName("data")
    public CommunityRedCount mCommunityRedCount = null;

    /**
     * Valid means only that "data" was present. The counts themselves are not checked.
     */
    public boolean isDataValid() {
        return mCommunityRedCount != null;
    }

    /**
     * RedCount表示红点数-网络请求数据
     */
    public static class CommunityRedCount extends BaseItemBean {
        @SerializedName("contentNum")
        public int mContentNum;
        @SerializedName("likeNum")
        public int mLikeNum;
        @SerializedName("noticeNum")
        public int mNoticeNum;
        @SerializedName("atNum")
        public int mAtNum;

        public CommunityRedCount() {
            this(0, 0, 0, 0);
        }

        public CommunityRedCount(int contentNum, int likeNum, int noticeNum, int atNum) {
            mContentNum = contentNum;
            mLikeNum = likeNum;
            mNoticeNum = noticeNum;
            mAtNum = atNum;
        }

        /**
         * New content adds 1 however many items there are, and likes are left out. Example:
         * content 5, like 3, notice 2, at 1 gives 4.
         */
        public int getIconNumber() {
            if (mContentNum > 0) {
                return this.mAtNum + this.mNoticeNum + 1;
            } else {
                return this.mAtNum + this.mNoticeNum;
            }
        }

        public int getSumNumber() {
            return this.mContentNum + this.mNoticeNum + this.mAtNum;
        }

        public boolean isOnlyLikeMassage() {
            // True only with no content, notice or at messages and at least one like. Example: (0,
            // 3, 0, 0) gives true.
            return getSumNumber() <= 0 && this.mLikeNum > 0;
        }
    }
}
