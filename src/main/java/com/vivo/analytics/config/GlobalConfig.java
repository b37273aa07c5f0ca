/*
 * Config subtype whose Builder widens a different set of BuilderImpl setters to public: overall
 * reporting, reporting on screen off, save power, low power with its clamped threshold, battery
 * charging with its only-wifi rule, network change and network unavailability, plus only-wifi,
 * shared report, id transform, default and external identifiers. It offers no setter for
 * identifier masks, package name, encryption or merge report. build hands the builder to the
 * Config constructor, which copies the slot array, and newBuilder copies it back, so edits never
 * reach a built instance.
 */
package com.vivo.analytics.config;

import com.vivo.analytics.KeepClass;

/**
 * 与预设appId无关的配置类
 *
 */
@KeepClass
public final class GlobalConfig extends Config {

    /**
     * Private, so instances come only from Builder.build.
     */
    private GlobalConfig(Builder builder) {
        super(builder);
    }

    @Override
    public Builder newBuilder() {
        return new Builder(this);
    }

    @KeepClass
    public static final class Builder extends Config.BuilderImpl {
        public Builder() {
            super();
        }

        public Builder(GlobalConfig config) {
            super(config);
        }

        @Override
        public GlobalConfig build() {
            return new GlobalConfig(this);
        }

        @Override
        public Builder setBatteryChargingReportOnlyWifi(boolean enable) {
            return (Builder) super.setBatteryChargingReportOnlyWifi(enable);
        }

        @Override
        public Builder setDefaultIdentifiersEnable(boolean enable) {
            return (Builder) super.setDefaultIdentifiersEnable(enable);
        }

        @Override
        public Builder setExternalIdentifierEnable(boolean enable) {
            return (Builder) super.setExternalIdentifierEnable(enable);
        }

        @Override
        public Builder setIdTransformEnable(boolean enable) {
            return (Builder) super.setIdTransformEnable(enable);
        }

        @Override
        public Builder setLowPowerThreshold(int threshold) {
            // Inherits the clamp, so values outside 0..70 are pulled to the nearer bound.
            return (Builder) super.setLowPowerThreshold(threshold);
        }

        @Override
        public Builder setOnlyWifiReport(boolean enable) {
            return (Builder) super.setOnlyWifiReport(enable);
        }

        @Override
        public Builder setReportEnable(boolean enable) {
            return (Builder) super.setReportEnable(enable);
        }

        @Override
        public Builder setReportEnableWhenBatteryCharging(boolean enable) {
            return (Builder) super.setReportEnableWhenBatteryCharging(enable);
        }

        @Override
        public Builder setReportEnableWhenLowPower(boolean enable) {
            return (Builder) super.setReportEnableWhenLowPower(enable);
        }

        @Override
        public Builder setReportEnableWhenNetWorkChange(boolean enable) {
            return (Builder) super.setReportEnableWhenNetWorkChange(enable);
        }

        /**
         * Goes straight to NetworkUtil instead of storing a slot, so it takes effect even if build
         * is never called.
         */
        @Override
        public Builder setReportEnableWhenNetworkUnavailable(boolean enable) {
            return (Builder) super.setReportEnableWhenNetworkUnavailable(enable);
        }

        @Override
        public Builder setReportEnableWhenSavePower(boolean enable) {
            return (Builder) super.setReportEnableWhenSavePower(enable);
        }

        @Override
        public Builder setReportEnableWhenScreenOff(boolean enable) {
            return (Builder) super.setReportEnableWhenScreenOff(enable);
        }

        @Override
        public Builder setSharedReport(boolean enable) {
            return (Builder) super.setSharedReport(enable);
        }
    }
}
