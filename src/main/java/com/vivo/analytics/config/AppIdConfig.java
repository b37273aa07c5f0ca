/*
 * Config subtype whose Builder makes public only these setters: identifier and oversea identifier
 * masks, custom package name, encryption, id transform, default identifiers, merge report,
 * only-wifi, network-change and shared reporting. Each override calls the BuilderImpl setter and
 * casts the returned this back to Builder, so chained calls keep this type and end in build
 * returning AppIdConfig. build copies the builder's slots into a new instance and newBuilder
 * copies them back, so edits on a builder never reach an instance already built.
 */
package com.vivo.analytics.config;

import com.vivo.analytics.KeepClass;

/**
 * 与预设appId绑定的配置类
 *
 */
@KeepClass
public final class AppIdConfig extends Config {
    /**
     * Private, so instances come from Builder.build, which hands over the builder whose slot array
     * Config copies.
     */
    private AppIdConfig(Builder builder) {
        super(builder);
    }

    @Override
    public Builder newBuilder() {
        return new Builder(this);
    }

    @KeepClass
    public static final class Builder extends Config.BuilderImpl {

        public Builder() {

        }

        public Builder(AppIdConfig config) {
            super(config);
        }

        @Override
        public AppIdConfig build() {
            return new AppIdConfig(this);
        }

        @Override
        public Builder setCustomPackageName(String packageName) {
            return (Builder) super.setCustomPackageName(packageName);
        }

        @Override
        public Builder setDefaultIdentifiersEnable(boolean enable) {
            return (Builder) super.setDefaultIdentifiersEnable(enable);
        }

        @Override
        public Builder setEncryptEnable(boolean enable) {
            return (Builder) super.setEncryptEnable(enable);
        }

        @Override
        public Builder setIdTransformEnable(boolean enable) {
            return (Builder) super.setIdTransformEnable(enable);
        }

        @Override
        public Builder setIdentifiers(int identifiers) {
            // Keeps the inherited OR behaviour, so repeated calls accumulate mask bits instead of
            // replacing them.
            return (Builder) super.setIdentifiers(identifiers);
        }

        @Override
        public Builder setImdMergeReportEnable(boolean enable) {
            return (Builder) super.setImdMergeReportEnable(enable);
        }

        @Override
        public Builder setOnlyWifiReport(boolean enable) {
            return (Builder) super.setOnlyWifiReport(enable);
        }

        @Override
        public Builder setOverseaIdentifiers(int identifiers) {
            return (Builder) super.setOverseaIdentifiers(identifiers);
        }

        @Override
        public Builder setReportEnableWhenNetWorkChange(boolean enable) {
            return (Builder) super.setReportEnableWhenNetWorkChange(enable);
        }

        @Override
        public Builder setSharedReport(boolean enable) {
            return (Builder) super.setSharedReport(enable);
        }
    }
}
