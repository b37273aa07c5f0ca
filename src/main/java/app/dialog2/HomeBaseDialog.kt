/*
 * Base dialog for a centred image popup on a FragmentActivity. Subclasses give the layout, the
 * image view and the natural image size. This class sets up the window, fits the image to the
 * screen width, loads it through Glide and sends taps to a deep link or to login. An optional
 * FloatingListener hides its floating window while the dialog shows. It gets the window back on
 * dismiss, on load failure, or when the image loads outside the main activity. The show and
 * dismiss hooks are installed in onCreate.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.vivo.website.core.utils.GlideUtils
import com.vivo.website.core.utils.DeeplinkUtils
import com.vivo.website.core.utils.StringUtils
import com.vivo.website.core.utils.ScreenUtil
import com.vivo.website.core.utils.WebSiteLog
import com.vivo.website.core.utils.userlevel.UserModelImp.ModelStrategy
import com.vivo.website.module.main.R

import home.isMainActivity

import account.UserInfoManager

import usermodel.UserModelManager

import popup2.FloatingListener


/**
 * activity supplies resources, the Glide request lifecycle and the context for navigation and
 * login; listener may be null, and each use of it is null-checked.
 */
abstract class HomeBaseDialog(val activity: FragmentActivity,
	val listener: FloatingListener?):Dialog(activity) {
    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        val wrapper = findViewById<View?>(android.R.id.content)
        if (wrapper != null) ViewCompat.setAccessibilityPaneTitle(wrapper, "")
        setCancelable(true)
        // A back press cancels the dialog, but taps outside it do not.
        setCanceledOnTouchOutside(false)
        val window = getWindow()
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent)
            window.setWindowAnimations(R.style.VigourAlertDialogAnimation)
            window.setGravity(Gravity.CENTER)
        }
        // On show, the listener first gets showFloatingWindow(false, null) and then
        // hideFloatingWindow, in that order.
        setOnShowListener(object : DialogInterface.OnShowListener {
		override fun onShow(dialog: DialogInterface) {
		    WebSiteLog.info("HomeBaseDialog", "setOnShowListener")
		    if (listener != null) {
			listener.showFloatingWindow(false, null)
		    }
		    if (listener != null) {
			listener.hideFloatingWindow()
		    }
		}
	    })
        // On dismiss, the floating window is shown again before the listener hears onDismiss.
        setOnDismissListener(object : DialogInterface.OnDismissListener {
		override fun onDismiss(dialog: DialogInterface) {
		    WebSiteLog.info("HomeBaseDialog", "setOnDismissListener")
		    if (listener != null) {
			listener.showFloatingWindow(true, null)
		    }
		    if (listener != null) {
			listener.onDismiss()
		    }
		}
	    })
    }

    // Exceptions thrown while dispatching touches are swallowed
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        try {
            return super.dispatchTouchEvent(ev)
        } catch (e: Throwable) {
            // Returning true reports the event as consumed instead of letting the exception
            // propagate.
            return true
        }
    }

    /**
     * A null view or size, or a non-positive side, makes onScreenSizeChanged do nothing and makes
     * displayImage use its default size.
     */
    abstract fun getImageView(): ImageView?

    abstract fun getImageSize(): Pair<Int, Int>?

    fun onScreenSizeChanged(screenWidth: Int) {
        val giftBagImage = this.getImageView()
        if (giftBagImage != null) {
            val size = this.getImageSize()
            if (size != null) {
                val imageWidth: Int = size.first
                if (imageWidth > 0) {
                    val imageHeight: Int = size.second
                    if (imageHeight > 0) {
                        // The available width is the screen width minus a qb_px_20 margin on each
                        // side; the value is in pixels.
                        var dialogWidthDp =
			    screenWidth - context.resources.getDimensionPixelSize(R.dimen.qb_px_20) * 2
                        // The image view must sit in a LinearLayoutCompat, otherwise this cast
                        // throws.
                        val params =
			    giftBagImage.getLayoutParams() as LinearLayoutCompat.LayoutParams
                        // Sizes only shrink. An 800x400 image with 1000px available keeps 800x400.
                        // A 1200x600 image gets width 1000 and a height from
                        // ScreenUtil.scaleForWidth(1200, 600, 1000).
                        if (dialogWidthDp < imageWidth) {
                            val i = dialogWidthDp
                            val dialogHeightDp = ScreenUtil.scaleForWidth(imageWidth.toFloat(),
                                imageHeight.toFloat(),
								i.toFloat())
                            params.width = dialogWidthDp
                            params.height = dialogHeightDp
                        } else {
                            params.width = imageWidth
                            params.height = imageHeight
                        }

                        giftBagImage.setLayoutParams(params)
                        WebSiteLog.info("HomeBaseDialog",
                            ("onScreenSizeChanged, realHeight = " + params.height + " realWidth = "
							)
							+ params.width)
                    }
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    fun displayImage(imgUrl: String, loadSuccess: (Drawable) -> Boolean?) {
        // The default is a qb_px_300 square. It is replaced only when getImageSize gives width >
        // 0 and height > 0.
        var sizeWidth = activity.getResources().getDimensionPixelSize(R.dimen.qb_px_300)
        var sizeHeight = activity.getResources().getDimensionPixelSize(R.dimen.qb_px_300)
        val size = getImageSize()
        if (size != null) {
            val width = size.first
            val height = size.second
            if (width > 0 && height > 0) {
                sizeWidth = width
                sizeHeight = height
            }
        }

        // Glide decodes at the chosen size, keeps only the fetched source data in its disk cache
        // and prefers ARGB_8888; dontAnimate skips the transition.
        val options = RequestOptions().override(sizeWidth,
                sizeHeight).diskCacheStrategy(DiskCacheStrategy.DATA).format(DecodeFormat.PREFER_ARGB_8888)
        GlideUtils.getRequestManager(activity).load(imgUrl).apply(options).dontAnimate()
            .into(object : com.bumptech.glide.request.target.CustomTarget<Drawable?>() {
		    override fun onResourceReady(resource: Drawable, transition: com.bumptech.glide.request.transition.Transition<in Drawable?>?) {
			WebSiteLog.info("HomeBaseDialog", "displayImage, onResourceReady")
			// The load is asynchronous, so the activity may have finished in the meantime; in that
			// case the result is only logged.
			if (!activity.isFinishing() && !activity.isDestroyed()) {
			    // Only in the main activity does the image reach loadSuccess, whose return value
			    // is ignored; elsewhere the floating window is restored and the drawable is not
			    // used.
			    if (!isMainActivity(activity)) {
				if (listener != null) {
				    listener.showFloatingWindow(true, null)
				}
			    } else {
				WebSiteLog.info("HomeBaseDialog", "displayImage, mActivity instanceof MainActivity")
				if (listener != null) {
				    listener.showFloatingWindow(false, null)
				}

				WebSiteLog.info("HomeBaseDialog", "displayImage, HOME_TAB")
				loadSuccess.invoke(resource)
				// Animated drawables are started here unless they are already running;
				// onLoadCleared stops any animated drawable it is handed.
				if (resource is Animatable) {
				    val animatable = resource as Animatable
				    if (!animatable.isRunning()) {
					animatable.start()
				    }
				}
			    }
			} else {
			    WebSiteLog.info("HomeBaseDialog", "displayImage, activity finished")
			}
		    }

		    // A failed load leaves no image, so the floating window is shown again.
		    override fun onLoadFailed(errorDrawable: Drawable?) {
			WebSiteLog.info("HomeBaseDialog", "displayImage, mGitBagImgUrl onLoadFailed")
			if (listener != null) {
			    listener.showFloatingWindow(true, null)
			}
		    }

		    override fun onLoadCleared(placeholder: Drawable?) {
			if (placeholder is Animatable) {
			    val animatable = placeholder as Animatable
			    animatable.stop()
			}

		    }
		})

    }

    // Special URLs, and users who are neither visitors nor logged in, go to login instead
    fun openJumpUrl(jumpUrl: String) {
        // The two flags can't both be true, since each needs a different model strategy; being
        // logged in also requires UserInfoManager to report a login.
        val isVisitor =
	    UserModelManager.getModelStrategy() === ModelStrategy.VISITOR
        val isLogin =
	    UserModelManager.getModelStrategy() === ModelStrategy.FULL &&
		UserInfoManager.getInstance().isLogin()
        val isSpecialUrl = StringUtils.isSpecialUrl(jumpUrl)
        if (isLogin || isVisitor) {
            if (!isSpecialUrl) {
                DeeplinkUtils.jumpToDeepLink(activity, jumpUrl)
                return
            }
        }

        UserInfoManager.getInstance().login(activity.getPackageName(),
            "website_support_login",
            "1",
            activity)
    }

    companion object
}
