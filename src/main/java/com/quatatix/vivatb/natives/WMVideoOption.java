/*
 * Immutable video display settings made through a builder: build copies the builder's four flags
 * into final fields, so later setter calls on the same builder do not change options already
 * built.
 */
package com.quatatix.vivatb.natives;

public class WMVideoOption {
    public final boolean needProgressBar;
    public final boolean needCoverImage;
    public final boolean enableDetailPage;
    public final boolean enableUserControl;

    public WMVideoOption(Builder builder) {
        needProgressBar = builder.needProgressBar;
        needCoverImage = builder.needCoverImage;
        enableDetailPage = builder.enableDetailPage;
        enableUserControl = builder.enableUserControl;
    }

    public boolean isEnableDetailPage() {
        return enableDetailPage;
    }

    public boolean isEnableUserControl() {
        return enableUserControl;
    }

    public boolean isNeedCoverImage() {
        return needCoverImage;
    }

    public boolean isNeedProgressBar() {
        return needProgressBar;
    }

    public static final class Builder {
        /**
         * Defaults when a setter is not called: progress bar, cover image and detail page on, user
         * control off.
         */
        public boolean needProgressBar = true;
        public boolean needCoverImage = true;
        public boolean enableDetailPage = true;
        public boolean enableUserControl = false;

        public Builder() {
        }

        public WMVideoOption build() {
            return new WMVideoOption(this);
        }

        /**
         * Each setter returns the same builder so calls can be chained before build.
         */
        public Builder setEnableDetailPage(boolean enableDetailPage) {
            this.enableDetailPage = enableDetailPage;
            return this;
        }

        public Builder setEnableUserControl(boolean enableUserControl) {
            this.enableUserControl = enableUserControl;
            return this;
        }

        public Builder setNeedCoverImage(boolean needCoverImage) {
            this.needCoverImage = needCoverImage;
            return this;
        }

        public Builder setNeedProgressBar(boolean needProgressBar) {
            this.needProgressBar = needProgressBar;
            return this;
        }
    }
}
