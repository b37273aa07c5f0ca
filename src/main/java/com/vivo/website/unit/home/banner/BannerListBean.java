/*
 * Holds the list of banners for a home page floor, with each banner's id, texts, picture and link
 * URLs, and two flags. BannerBean defines value equality over all of its own fields, so two
 * separately built banners with the same content compare equal.
 */
package com.vivo.website.unit.home.banner;

import com.vivo.website.core.mvp.base.BaseItemBean;
import com.vivo.website.unit.home.HomeBean;

import java.util.ArrayList;
import java.util.Objects;

public class BannerListBean extends HomeBean.HomeBaseItemBean{
    public ArrayList<BannerBean> mBannerListBean = new ArrayList<>();

    public static class BannerBean extends BaseItemBean {
        public boolean mIsEmptyData = false;
        /**
         * A new bean starts with id -1, empty strings and both flags false until it is filled in.
         */
        public int mBannerId = -1;
        public String mDescription = "";
        public String mBannerTitle = "";
        public String mBannerPicUrl = "";
        public String mBannerLinkUrl = "";
        public boolean mNewData = false;

        @Override
        public boolean equals(Object o) {
            // Only objects of exactly the same runtime class can be equal, so a subclass instance
            // never equals a plain BannerBean.
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            BannerBean that = (BannerBean) o;
            return mIsEmptyData == that.mIsEmptyData
                    && mBannerId == that.mBannerId
                    && mNewData == that.mNewData
                    && Objects.equals(mDescription, that.mDescription)
                    && Objects.equals(mBannerTitle, that.mBannerTitle)
                    && Objects.equals(mBannerPicUrl, that.mBannerPicUrl)
                    && Objects.equals(mBannerLinkUrl, that.mBannerLinkUrl);
        }

        @Override
        public int hashCode() {
            // It hashes the same seven fields that equals compares, so equal banners always
            // produce equal hash codes.
            return Objects.hash(mIsEmptyData, mBannerId, mDescription, mBannerTitle, mBannerPicUrl, mBannerLinkUrl, mNewData);
        }
    }
}
