/*
 * A FrameLayout that inflates a caller-chosen layout, finds its child views by fixed ids, requests
 * a native ad through Adivery.requestNativeAd and shows the result in those views. A loaded ad
 * goes through the private callback to setNativeAd, then refreshAdViews, then bindAdiveryAd or
 * bindAdMobAd, and the listener hears about it last. The ad and the child-view fields are state
 * shared by every method. The layout can come from an XML attribute at construction or from
 * setNativeAdLayout, and the ad can arrive before or after it, since both paths call
 * refreshAdViews. Each bind starts AdTracker on this view, and tracking stops on every refresh and
 * on detach.
 */
package com.adivery.sdk

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.adivery.sdk.networks.adivery.AdiveryNativeAd
import com.adivery.sdk.networks.admob.AdMobNativeAd
import com.google.android.gms.ads.nativead.NativeAdView

@Suppress("UNUSED", "unused")
class AdiveryNativeAdView : FrameLayout {

    /**
     * The bound ad, swapped only by setNativeAd; the bind methods and click handlers cast it to a
     * concrete type, so they run only after its type is checked.
     */
    private var nativeAd: NativeAd? = null
    var headlineView: TextView? = null
    var descriptionView: TextView? = null
    var advertiserView: TextView? = null
    var callToActionView: Button? = null
    var iconView: ImageView? = null
    /**
     * Comes from the placement_id attribute or setPlacementId; the no-argument loadAd passes it
     * even when it is null.
     */
    private var placementId: String? = null
    var listener: AdiveryAdListener? = null

    constructor(context: Context) : super(context) {
        readStyledAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readStyledAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        readStyledAttributes(context, attrs)
    }

    @SuppressLint("NewApi")
    constructor(
        context: Context, attrs: AttributeSet?, defStyle: Int, defStyleRes: Int
    ) : super(context, attrs, defStyle, defStyleRes) {
        readStyledAttributes(context, attrs)
    }

    /**
     * Load and show failures both reach onError; a loaded ad is bound before onAdLoaded fires, so
     * the listener finds the views already filled.
     */
    private val callback: AdiveryNativeCallback = object : AdiveryNativeCallback {
        override fun onAdLoadFailed(reason: String) {
            notifyError(reason)
        }

        override fun onAdShown() {
            notifyAdShown()
        }

        override fun onAdShowFailed(reason: String) {
            notifyError(reason)
        }

        override fun onAdClicked() {
            notifyAdClicked()
        }

        override fun onAdLoaded(ad: NativeAd) {
            setNativeAd(ad)
            notifyAdLoaded()
        }
    }

    /**
     * AdTracker calls recordImpression to count a view of the Adivery ad, and refreshAdView ends
     * the tracking of this view.
     */
    class AdViewCallback(
        private val ad: AdiveryNativeAd,
        private val view: AdiveryNativeAdView
    ) : AdTracker.TrackingCallback {

        override fun recordImpression() {
            ad.recordImpression()
        }

        override fun refreshAdView() {
            AdTracker.stopTracking(view)
        }
    }


    companion object {

        private fun handleCtaClick(adView: AdiveryNativeAdView, v: View) {
            (adView.nativeAd as AdiveryNativeAd).recordClick()
        }

        private fun handleAdiveryCtaClick(ad: AdiveryNativeAd, view: View) {
            ad.recordClick()
        }

    }

    /**
     * If no layout exists yet, refreshAdViews returns early and setNativeAdLayout binds this ad
     * later.
     */
    private fun setNativeAd(nativeAd: NativeAd) {
        // The AdMob ad that this one replaces is released here, not on detach, where it still
        // shows.
        (this.nativeAd as? AdMobNativeAd)?.nativeAd?.destroy()
        this.nativeAd = nativeAd
        refreshAdViews()
    }

    fun setPlacementId(placementId: String?) {
        this.placementId = placementId
    }


    /**
     * Stopping first keeps a tracker from the previous ad from running on. Both bind paths write
     * to the call-to-action view, so nothing binds until it and an ad exist.
     */
    fun refreshAdViews() {
        stopAdTracking()
        if (nativeAd == null || callToActionView == null) return

        if (nativeAd is AdiveryNativeAd) {
            bindAdiveryAd()
        }
        if (nativeAd is AdMobNativeAd) {
            bindAdMobAd()
        }


    }

    fun bindAdMobAd() {
        val ad = this.nativeAd as AdMobNativeAd

        var nativeAdView = NativeAdView(context)
        // This whole FrameLayout is tracked, not the NativeAdView it creates.
        AdTracker.startTracking(this, 1000, 0.9f, AdMobTrackingCallback(ad, this))


        headlineView?.text = ad.headline
        callToActionView?.text = ad.callToAction

        nativeAdView.headlineView = headlineView
        nativeAdView.callToActionView = callToActionView

        setTextOrHide(descriptionView, ad.description ?: "")
        setTextOrHide(advertiserView, ad.advertiser ?: "")
        setImageOrHide(iconView, ad.icon)
        // The media view is optional; without adivery_image the safe calls leave mediaView or
        // imageView null.
        val imageView = findViewById<AdiveryNativeAdMediaView?>(R.id.adivery_image)

        // Media content is used when the class lookup succeeds, otherwise the static image.
        if (isMediaLibraryPresent()) {
            nativeAdView.mediaView = imageView?.setMediaContent(ad.nativeAd.mediaContent)
        } else {
            nativeAdView.imageView = imageView?.setMediaImage(ad.image)
        }

        nativeAdView.bodyView = descriptionView
        nativeAdView.advertiserView = advertiserView
        nativeAdView.iconView = iconView
        nativeAdView.nativeAd = ad.nativeAd

        // Replaces the NativeAdView child that an earlier bind added.
        for (i in childCount - 1 downTo 0) if (getChildAt(i) is NativeAdView) removeViewAt(i)
        addView(nativeAdView)
    }


    fun bindAdiveryAd() {
        // refreshAdViews' null check covers the ad, and setNativeAdLayout's require checks cover
        // both views when a layout was inflated through it.
        val ad = this.nativeAd!! as AdiveryNativeAd

        AdTracker.startTracking(this, 1000, 0.9f, AdViewCallback(ad, this))
        headlineView!!.text = ad.headline
        callToActionView!!.text = ad.callToAction
        // detach clears this listener, and onAttachedToWindow puts an equal one back.
        callToActionView!!.setOnClickListener { view: View ->
            handleAdiveryCtaClick(
                ad,
                view
            )
        }
        // A missing description or advertiser becomes "", which setTextOrHide hides.
        setTextOrHide(descriptionView, ad.description ?: "")
        setTextOrHide(advertiserView, ad.advertiser ?: "")
        setImageOrHide(iconView, ad.icon)
        val adiveryMedia = findViewById<AdiveryNativeAdMediaView?>(R.id.adivery_image)
        adiveryMedia?.setMediaImage(ad.image)
    }

    fun stopAdTracking() {
        AdTracker.stopTracking(this)
    }

    /**
     * Returns true only when Class.forName finds the class; nothing is cached, so each AdMob bind
     * looks it up again.
     */
    fun isMediaLibraryPresent(): Boolean {
        try {
            Class.forName("e.f.b.b.a.c0.b")
            return true
        } catch (e: ClassNotFoundException) {
        }
        return false
    }

    fun unbindAd() {
        // This runs on every detach, also of a view that has no layout set yet.
        callToActionView?.setOnClickListener(null)
    }


    /**
     * removeAllViews drops the old layout, including any NativeAdView, and every field is read
     * again, so ids the new layout lacks become null.
     */
    fun setNativeAdLayout(layoutId: Int) {
        removeAllViews()
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            layoutId,
            this,
            true
        )
        headlineView = findViewById(R.id.adivery_headline)
        descriptionView = findViewById(R.id.adivery_description)
        advertiserView = findViewById(R.id.adivery_advertiser)
        callToActionView = findViewById(R.id.adivery_call_to_action)
        iconView = findViewById(R.id.adivery_icon)

        // Only headline and call-to-action are required; a missing one throws
        // IllegalArgumentException.
        require(headlineView != null) { "You must provide adivery_headline in native ad layout." }
        require(callToActionView != null) { "You must provide adivery_call_to_action in native ad layout." }
        // Binds an ad that loaded before this layout was set.
        refreshAdViews()
    }

    fun loadAd() {
        Adivery.requestNativeAd(context, placementId, callback)
    }

    fun loadAd(placement: String) {
        Adivery.requestNativeAd(context, placement, callback)
    }

    /**
     * Puts back the Adivery click handler that unbindAd removed on an earlier detach; AdMob ads
     * get none here.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (nativeAd is AdiveryNativeAd) {
            callToActionView?.setOnClickListener {
                handleCtaClick(this, it)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAdTracking()
        // Tracking stops before unbinding. An AdMob ad stays live for a reattach.
        unbindAd()
    }

    /**
     * -1 means the layout attribute is absent. Both TypedArrays are recycled in finally, even if a
     * read throws, and inflation waits until after that. A layout attribute inflates during
     * construction, when no ad exists yet, so refreshAdViews returns early then.
     */
    fun readStyledAttributes(context: Context, attrs: AttributeSet?) {

        val attributes = context.theme.obtainStyledAttributes(
            attrs, R.styleable.AdiveryNativeAdView, 0, 0
        )
        val adAttributes =
            context.theme.obtainStyledAttributes(attrs, R.styleable.Ad, 0, 0)
        var layoutId: Int = -1
        try {
            layoutId =
                attributes.getResourceId(R.styleable.AdiveryNativeAdView_adivery_native_ad_layout, -1)
            placementId = adAttributes.getString(R.styleable.Ad_placement_id)
        } finally {

            attributes.recycle()
            adAttributes.recycle()
        }

        if (layoutId != -1) {
            setNativeAdLayout(layoutId)
        }
    }


    /**
     * These notify methods do nothing when no listener is set.
     */
    fun notifyAdClicked() {
        listener?.onAdClicked()
    }

    fun notifyAdLoaded() {
        listener?.onAdLoaded()
    }

    fun notifyAdShown() {
        listener?.onAdShown()
    }

    fun notifyError(error: String) {
        listener?.onError(error)
    }


    /**
     * A null view is skipped, so optional slots may be absent; VISIBLE is set again so a view
     * hidden for one ad shows for the next ad that has an image.
     */
    fun setImageOrHide(imageView: ImageView?, image: Drawable?) {

        if (imageView == null) return

        if (image == null) {
            imageView.visibility = View.GONE
        } else {
            imageView.visibility = View.VISIBLE
            imageView.setImageDrawable(image)
        }
    }


    /**
     * Both null and "" count as empty under TextUtils.isEmpty, and a hidden view is shown again
     * once a later ad brings text.
     */
    fun setTextOrHide(textView: TextView?, text: String) {
        if (textView == null) return

        if (TextUtils.isEmpty(text)) {
            textView.visibility = View.GONE
        } else {
            textView.visibility = View.VISIBLE
            textView.text = text
        }
    }


}
