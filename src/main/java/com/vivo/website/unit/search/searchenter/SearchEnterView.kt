/*
 * A LinearLayout search entry bar that cycles server-recommended search words through a
 * TextSwitcher and opens the search screen by deep link. initView inflates the layout, forwards
 * taps on the inner layout to the registered listener, and installs the factory that builds the
 * switcher's TextViews. The switcher and the TextCarousel driving it are resolved lazily, on first
 * use. loadSearchEnterRecommendData builds a NetRequest in the companion, and its result callback
 * hands the parsed bean to showRecommendData, which either stores the words and starts the
 * carousel or clears them and shows a fixed prompt. mSearchRecommendWords, mClickSearchWordPos and
 * mStopSearchWordPos are shared by jumpToSearch and the stop/restart pair, so rotation stopped
 * after a click resumes at the clicked word.
 */
package com.vivo.website.unit.search.searchenter

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.core.content.ContextCompat
import image.ImageLoader
import app.ui.theme.ColorUtils2
import com.vivo.website.core.net.ApiEndpoints
import com.vivo.website.core.net.vivo.CommonDataLoader
import com.vivo.website.core.net.vivo.NetRequest
import com.vivo.website.core.utils.AppLog
import com.vivo.website.core.utils.DeeplinkUtils
import com.vivo.website.core.utils.NavigationUtils
import com.vivo.website.module.main.R
import com.vivo.website.widget.TextCarousel

class SearchEnterView : LinearLayout {

    /**
     * Property initializers run before the constructor body calls initView, so lazy defers
     * findViewById until the layout has been inflated; the carousel reads the switcher, so
     * touching either one resolves the switcher first.
     */
    private val mSearchEnterTextSwitcherLazy = lazy { findTextSwitcher(this) }
    private val mTextSwitcherAnimationLazy = lazy { createTextSwitcherAnimation(this) }

    private lateinit var mSearchEnterLayout: LinearLayout

    private val mSearchEnterTextSwitcher: TextSwitcher
        get() = mSearchEnterTextSwitcherLazy.value

    private val mTextSwitcherAnimation: TextCarousel
        get() = mTextSwitcherAnimationLazy.value

    private var mSearchEnterClickListener: OnSearchEnterClickListener? = null

    /**
     * Words behind the carousel, indexed in step with its currentIndex; showRecommendData replaces
     * it with the bean's own list object, and clears it on empty data.
     */
    private var mSearchRecommendWords = ArrayList<SearchEnterRecommendBean.SearchRecommendWord>()

    /**
     * -1 means no click is recorded; jumpToSearch sets it from the carousel index and
     * restartSearchRecommendWordChange resets it.
     */
    private var mClickSearchWordPos = -1
    /**
     * Stays -1 until a stop happens with more than one word, and restart does nothing while it is
     * -1.
     */
    private var mStopSearchWordPos = -1

    /**
     * Returns null rather than an empty list for no words; showRecommendData only calls it with a
     * non-empty list. For example, two words map to their two names in the same order.
     */
    private fun toWordNameList(text: ArrayList<SearchEnterRecommendBean.SearchRecommendWord>): List<String>? {
        if (text.isEmpty()) {
            return null
        }
        val list = ArrayList<String>()
        text.forEach { list.add(it.mSearchRecommendWordName) }
        return list
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    /**
     * Shared by both constructors. Inflating with attachToRoot true makes the layout's children
     * children of this view, which the findViewById calls below and the lazy switcher lookup
     * depend on.
     */
    private fun initView() {
        LayoutInflater.from(context)
            .inflate(R.layout.main_search_enter_view, this, true)

        mSearchEnterLayout = findViewById(R.id.search_enter_layout)
        mSearchEnterLayout.setOnClickListener {
            mSearchEnterClickListener?.onClick()
        }

        val searchEnterImg: ImageView = findViewById(R.id.search_enter_img)
        ImageLoader.getInstance().display(
            searchEnterImg, ImageLoader.ImageOptionsBuilder()
                .cornerRadius(context.resources.getDimensionPixelSize(R.dimen.sp_px_12))
                .tag(resources.getInteger(R.integer.SEARCH_ENTER))
                .circle(true)
                .crossFade(true)
                .duration(500)
                .size(0, ColorUtils2.getThemeColor(context, 40, 50))
                .placeholder(R.drawable.main_search_enter_img)
        )


        // First access to mSearchEnterTextSwitcher, so its lazy lookup runs here, after inflation.
        // Each view the factory makes is a single-line, end-ellipsized, vertically centred medium
        // sans TextView with a pixel text size and fixed height.
        mSearchEnterTextSwitcher.setFactory {
            val item = TextView(context)
            item.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            item.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimensionPixelSize(R.dimen.sp_px_14).toFloat()
            )
            item.setTextColor(
                ContextCompat.getColor(context, R.color.black_47_white_50)
            )
            // isForceDarkAllowed exists only from API 29, and turning it off keeps the system's
            // forced dark mode from recolouring the explicit text colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                item.isForceDarkAllowed = false
            }
            item.isSingleLine = true
            item.ellipsize = TextUtils.TruncateAt.END
            item.height = resources.getDimensionPixelSize(R.dimen.qb_px_32)
            item.gravity = Gravity.CENTER_VERTICAL
            item
        }
    }

    /**
     * Without words it opens the plain search deep link. Otherwise it records the carousel index
     * as the clicked position before the range check, so an out-of-range index stays recorded
     * while the method returns without navigating.
     */
    fun jumpToSearch() {
        if (mSearchRecommendWords.isEmpty()) {
            AppLog.info(TAG, "jumpToSearch, mSearchRecommendWords is Empty")
            NavigationUtils.jumpToDeepLink(
                context, "website://com.vivo.website/app/search_activity"
            )
        } else {
            mClickSearchWordPos = mTextSwitcherAnimation.currentIndex
            AppLog.info(
                TAG,
                "jumpToSearch, mSearchRecommendWords is not empty, mClickSearchWordPos=${mClickSearchWordPos}"
            )

            if (mClickSearchWordPos < 0 || mClickSearchWordPos >= mSearchRecommendWords.size) {
                return
            }
            // Entries come from parsed server data and may be null
            val searchRecommendWord = mSearchRecommendWords[mClickSearchWordPos] ?: return
            AppLog.info(
                TAG,
                "jumpToSearch, mSearchRecommendWordName=${searchRecommendWord.mSearchRecommendWordName}"
            )
            // The clicked word's name, link and link type travel as query parameters on the same
            // search deep link used when no words exist; the link type is turned into a string
            // first.
            val queryParams = ArrayList<DeeplinkUtils.QueryParam>()
            queryParams.add(
                DeeplinkUtils.QueryParam(
                    PARAM_SEARCH_RECOMMEND_WORD_NAME,
                    searchRecommendWord.mSearchRecommendWordName
                )
            )
            queryParams.add(
                DeeplinkUtils.QueryParam(
                    PARAM_SEARCH_RECOMMEND_WORD_LINK,
                    searchRecommendWord.mSearchRecommendWordLink
                )
            )
            queryParams.add(
                DeeplinkUtils.QueryParam(
                    PARAM_SEARCH_RECOMMEND_WORD_LINK_TYPE,
                    searchRecommendWord.mSearchRecommendWordLinkType.toString()
                )
            )
            val deepLinkUrl =
                DeeplinkUtils.appendQueryParams("website://com.vivo.website/app/search_activity", queryParams)
            NavigationUtils.jumpToDeepLink(context, deepLinkUrl)
        }
    }

    fun loadSearchEnterRecommendData(useCache: Boolean) {
        AppLog.info(TAG, "loadSearchEnterRecommendData")
        // this is the view itself, passed into the request so the request's result callback can
        // call showRecommendData on it.
        CommonDataLoader.loadAsync {
            requestRecommendWords(useCache, this)
        }
    }

    /**
     * A null bean and a bean with a null or empty list are handled alike: words cleared, carousel
     * stopped, fixed prompt shown, so jumpToSearch then falls back to the plain deep link.
     */
    private fun showRecommendData(searchEnterRecommendBean: SearchEnterRecommendBean?) {
        if (searchEnterRecommendBean == null
            || searchEnterRecommendBean.mSearchRecommendWordsList.isNullOrEmpty()
        ) {
            AppLog.info(TAG, "showSearchEnterRecommendData, searchEnterRecommendBean is empty")
            mSearchRecommendWords.clear()
            mTextSwitcherAnimation.stop()
            val searchEnterText = resources.getText(R.string.main_search_select_product)
            setSearchEnterText(searchEnterText)
            return
        }

        AppLog.info(TAG, "showSearchEnterRecommendData, mSearchRecommendWordsList is not empty")
        this.mSearchRecommendWords = searchEnterRecommendBean.mSearchRecommendWordsList
        mTextSwitcherAnimation.setTexts(toWordNameList(searchEnterRecommendBean.mSearchRecommendWordsList))
        mTextSwitcherAnimation.start()
    }

    fun setSearchEnterClickListener(searchEnterClickListener: OnSearchEnterClickListener?) {
        this.mSearchEnterClickListener = searchEnterClickListener
    }

    fun setSearchEnterLayoutBackground(drawable: Drawable) {
        mSearchEnterLayout.background = drawable
    }

    fun setSearchEnterText(searchEnterText: CharSequence) {
        mSearchEnterTextSwitcher.setText(searchEnterText)
    }

    /**
     * Needs at least two words and a recorded stop position; clearing the click position makes the
     * next stop use the carousel index instead. For example, a stop recorded at 2 restarts the
     * carousel from index 2.
     */
    fun restartSearchRecommendWordChange() {
        AppLog.info(TAG, "restartSearchRecommendWordChange, mStopSearchWordPos=$mStopSearchWordPos")
        if (mSearchRecommendWords.size > 1 && mStopSearchWordPos >= 0) {
            mClickSearchWordPos = -1
            mTextSwitcherAnimation.startFrom(mStopSearchWordPos)
        }
    }

    // Remembers the clicked word, or else the currently shown one, so rotation can resume from it
    fun stopSearchRecommendWordChange() {
        AppLog.info(TAG, "stopSearchRecommendWordChange, mClickSearchWordPos=$mClickSearchWordPos")
        // With one word or none, neither branch stores a position or stops the carousel.
        if (mClickSearchWordPos != -1) {
            if (mSearchRecommendWords.size > 1) {
                mStopSearchWordPos = mClickSearchWordPos
                mTextSwitcherAnimation.stop()
            }
        } else {
            AppLog.info(TAG, "stopSearchRecommendWordChange, mTextSwitcherAnimation.pos=${mTextSwitcherAnimation.currentIndex}")
            if (mSearchRecommendWords.size > 1) {
                mStopSearchWordPos = mTextSwitcherAnimation.currentIndex
                mTextSwitcherAnimation.stop()
            }
        }
    }

    companion object {
        private const val TAG = "SearchEnterView"
        private const val PARAM_SEARCH_RECOMMEND_WORD_NAME = "searchRecommendWordName"
        private const val PARAM_SEARCH_RECOMMEND_WORD_LINK = "searchRecommendWordLink"
        private const val PARAM_SEARCH_RECOMMEND_WORD_LINK_TYPE = "searchRecommendWordLinkType"

        /**
         * Null data counts as invalid.
         */
        private fun isBeanValid(data: SearchEnterRecommendBean?): Boolean {
            return data?.isDataValid ?: false
        }

        /**
         * Only the keys decide: both must be non-empty and equal, while the two beans are ignored.
         * "SearchEnterRecommend" against itself gives true; null or empty keys give false.
         */
        private fun isSameRequest(
            key1: String?, key2: String?, api1: SearchEnterRecommendBean?,
            api2: SearchEnterRecommendBean?
        ): Boolean {
            return !key1.isNullOrEmpty() && !key2.isNullOrEmpty() && key1 == key2
        }

        /**
         * Builds a request with one retry, the search-enter parser, the validators below and a
         * result callback that passes whatever data arrives, null included, to the view. Only the
         * cache path sets a fixed cache key, enables the cache and sets the async callback flag to
         * false; otherwise the builder is used as is.
         */
        private fun requestRecommendWords(useCache: Boolean, view: SearchEnterView): NetRequest<SearchEnterRecommendBean> {
            val url = ApiEndpoints.buildWebsiteUrl("/search/defaultWords")
            val builder = NetRequest.Builder<SearchEnterRecommendBean>(url)
                .setRetryCount(1)
                .setParser(SearchEnterRecommendParser())
                .setResultCallback { type, requestKey, dataKey, data, code, netRequest ->
                    view.showRecommendData(data)
                }
                .setDataValidator { data ->
                    isBeanValid(data)
                }
                .setCacheValidator { key1, key2, api1, api2 ->
                    isSameRequest(key1, key2, api1, api2)
                }
            val requestBuilder = if (useCache) {
                val requestKey = "SearchEnterRecommend"
                builder.setCacheKey(requestKey)
                    .setUseCache(true)
                    .setAsyncCallback(false)
            } else {
                builder
            }
            return requestBuilder.build()
        }

        private fun findTextSwitcher(view: SearchEnterView): TextSwitcher {
            return view.findViewById(R.id.search_enter_text_switcher)
        }

        /**
         * Reading view.mSearchEnterTextSwitcher here triggers the switcher's own lazy lookup, so
         * the carousel always wraps the inflated switcher.
         */
        private fun createTextSwitcherAnimation(view: SearchEnterView): TextCarousel {
            return TextCarousel(view.mSearchEnterTextSwitcher)
        }
    }

    interface OnSearchEnterClickListener {
        fun onClick()
    }
}
