/*
 * Carries a native item's content in public fields, and each setter only assigns one of them, so a
 * setter call and a direct write are the same. Nothing validates or copies: the two lists are
 * stored by reference, and unset fields keep the Java defaults of null, 0 and false. The core
 * reaches an instance through IWMCustomNativeAdData.getInnerData.
 */
package com.quatatix.vivatb.core.api.ad.feed;

import android.graphics.Bitmap;
import android.view.View;

import com.quatatix.vivatb.natives.WMNativeAdData;
import com.quatatix.vivatb.natives.WMNativePrivacyInfo;
import com.quatatix.vivatb.natives.WMVideoOption;

import java.util.List;

/**
 * The content of one native item as its adapter fills it in; the core reads the fields.
 */
public class WMNativeAdInnerData {
    /**
     * setAppInfo takes the WMNativePrivacyInfo type, so download details come in that class's
     * public fields.
     */
    public WMNativePrivacyInfo appInfo;
    public String iconUrl;
    public View adChoice;
    public Bitmap adLogo;
    /**
     * imageList holds WMImage entries with size and validity, while imageUrlList holds only URLs;
     * nothing here keeps the two in step.
     */
    public List<WMImage> imageList;
    public List<String> imageUrlList;
    public int interactionType;
    public boolean isNativeDrawAd;
    public String title;
    public int adPatternType;
    public String desc;
    public String ctaText;
    /**
     * ecpm is a String, not a number, so it is stored exactly as the adapter passes it.
     */
    public String ecpm;
    public boolean isExpressAd;
    public View expressAdView;
    public WMVideoOption videoOption;
    /**
     * videoHeight and videoWidth are set apart from videoOption and stay 0 until an adapter sets
     * them.
     */
    public int videoHeight;
    public int videoWidth;
    public WMNativeAdData.CustomizeVideo customizeVideo;

    public void setAppInfo(WMNativePrivacyInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setAdChoice(View adChoice) {
        this.adChoice = adChoice;
    }

    public void setAdLogo(Bitmap adLogo) {
        this.adLogo = adLogo;
    }

    public void setImageList(List<WMImage> imageList) {
        this.imageList = imageList;
    }

    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public void setIsNativeDrawAd(boolean isNativeDrawAd) {
        this.isNativeDrawAd = isNativeDrawAd;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAdPatternType(int adPatternType) {
        this.adPatternType = adPatternType;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setCTAText(String ctaText) {
        this.ctaText = ctaText;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    public void setIsExpressAd(boolean isExpressAd) {
        this.isExpressAd = isExpressAd;
    }

    public void setExpressAdView(View expressAdView) {
        this.expressAdView = expressAdView;
    }

    /**
     * The only getter; every other field is read directly.
     */
    public WMVideoOption getVideoOption() {
        return videoOption;
    }

    public void setVideoOption(WMVideoOption videoOption) {
        this.videoOption = videoOption;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setCustomizeVideo(WMNativeAdData.CustomizeVideo customizeVideo) {
        this.customizeVideo = customizeVideo;
    }
}
