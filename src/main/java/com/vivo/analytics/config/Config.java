/*
 * Holds analytics settings as one fixed-size array of nullable objects, where each slot is
 * addressed by an index constant in BuilderImpl and null means the setting was never set.
 * BuilderImpl fills the array through its setters; build passes it to the Config constructor,
 * which copies it, and newBuilder copies a config's array back into a builder, so edits to one
 * never reach the other. Getters read one slot and fall back to a per-setting default when it is
 * null. merge overlays another config's set slots onto this one, and toString prints only set
 * slots by name.
 */
package com.vivo.analytics.config;

import com.vivo.analytics.KeepClass;
import com.vivo.analytics.device.NetworkUtil;

import java.util.Arrays;

/**
 * 配置相关类，用于应用层调用配置相关接口时的参数构造。
 *
 */
@KeepClass
public class Config {
    public static final String TYPE_PHONE = "phone";
    public static final String TYPE_PAD = "tablet";
    public static final String TYPE_FOLD_ABLE = "foldable";

    public static final int NET_NO_LIMIT = 0;
    public static final int NET_WIFI = 1;
    public static final int NET_DEFAULT = -1;

    /**
     * One slot per BuilderImpl index, MAX_SIZE long; a slot holds a Boolean, Integer or String
     * depending on its setter, or null when unset.
     */
    private final Object[] values;

    /**
     * Copies the builder's array so that calling setters on the same builder after build does not
     * change this config.
     */
    protected Config(BuilderImpl builder) {
        values = Arrays.copyOf(builder.values, builder.values.length);
    }

    /**
     * Maps a slot index to the label used by toString; the OVERSEAS slot (4) has no case here, so
     * it is printed by its number.
     */
    private String getValueName(int index) {
        switch (index) {
            case BuilderImpl.SINGLE_IMD_URL:
                return "singleImmUrl";
            case BuilderImpl.SINGLE_DELAY_URL:
                return "singleDelayUrl";
            case BuilderImpl.TRACE_IMD_URL:
                return "traceImmUrl";
            case BuilderImpl.TRACE_DELAY_URL:
                return "traceDelayUrl";
            case BuilderImpl.ONLY_WIFI:
                return "onlyWifi";
            case BuilderImpl.REPORT_ENABLE:
                return "reportEnable";
            case BuilderImpl.REPORT_ENABLE_SCREEN_OFF:
                return "reportEnableScreenOff";
            case BuilderImpl.IDENTIFIERS:
                return "identifiers";
            case BuilderImpl.OVERSEA_IDENTIFIERS:
                return "overseaIdentifiers";
            case BuilderImpl.REPORT_ENABLE_SAVE_POWER:
                return "reportEnableSavePower";
            case BuilderImpl.REPORT_ENABLE_LOW_POWER:
                return "reportEnableLowPower";
            case BuilderImpl.LOW_POWER_THRESHOLD:
                return "lowPowerThreshold";
            case BuilderImpl.ID_TRANSFORM:
                return "idTransform";
            case BuilderImpl.REPORT_ENABLE_NETWORK_CHANGE:
                return "reportEnableNetworkChange";
            case BuilderImpl.SHARED_REPORT:
                return "sharedReport";
            case BuilderImpl.DEFAULT_IDENTIFIERS:
                return "defaultIdentifiers";
            case BuilderImpl.CUSTOM_PACKAGE_NAME:
                return "customPackage";
            case BuilderImpl.IMD_MERGE_REPORT:
                return "ImmMergeReport";
            case BuilderImpl.REPORT_ENABLE_BATTERY_CHARGING:
                return "reportEnableBatteryCharging";
            case BuilderImpl.BATTERY_CHARGING_ONLY_WIFI:
                return "batteryChargingOnlyWifi";
            case BuilderImpl.ENCRYPT_ENABLE:
                return "encryptEnable";
            case BuilderImpl.EXTERNAL_IDENTIFIER_ENABLE:
                return "externalIdentifierEnable";
        }
        // Fallback for any index without a case, so toString still prints the entry, for example
        // as 4:value.
        return String.valueOf(index);
    }

    public String getCustomPackageName() {
        Object value = values[BuilderImpl.CUSTOM_PACKAGE_NAME];
        // An unset package name reads as the empty string, not null.
        return value != null ? (String) value : "";
    }

    public boolean getIdTransformEnable() {
        Object value = values[BuilderImpl.ID_TRANSFORM];
        return value != null && (Boolean) value;
    }

    public int getIdentifiers() {
        Object value = values[BuilderImpl.IDENTIFIERS];
        // Unset reads as 0, the same as an explicit 0; hasIdentifiers tells the two apart.
        return value != null ? (Integer) value : 0;
    }

    public int getLowPowerThreshold() {
        Object value = values[BuilderImpl.LOW_POWER_THRESHOLD];
        // An unset threshold reads as 20; a set one has already been clamped to 0..70 by
        // setLowPowerThreshold.
        return value != null ? (Integer) value : 20;
    }

    public int getOverseaIdentifiers() {
        Object value = values[BuilderImpl.OVERSEA_IDENTIFIERS];
        return value != null ? (Integer) value : 0;
    }

    /**
     * True once setIdentifiers has run with any value, including 0, since it stores an Integer
     * each time.
     */
    public boolean hasIdentifiers() {
        return values[BuilderImpl.IDENTIFIERS] != null;
    }

    public boolean hasOverseaIdentifiers() {
        return values[BuilderImpl.OVERSEA_IDENTIFIERS] != null;
    }

    public boolean isBatteryChargingReportOnlyWifi() {
        Object value = values[BuilderImpl.BATTERY_CHARGING_ONLY_WIFI];
        // Unlike the getters that default to false, this reads an unset slot as true; the same
        // null-means-true rule holds for the default-identifiers, report, low-power,
        // network-change, save-power and screen-off getters.
        return value == null || (Boolean) value;
    }

    public boolean isDefaultIdentifiersEnable() {
        Object value = values[BuilderImpl.DEFAULT_IDENTIFIERS];
        return value == null || (Boolean) value;
    }

    public boolean isEncryptEnable() {
        Object value = values[BuilderImpl.ENCRYPT_ENABLE];
        // Null means false here: encryption is off unless explicitly enabled; the same holds for
        // the id-transform, external-identifier, only-wifi, battery-charging and shared-report
        // getters.
        return value != null && (Boolean) value;
    }

    public boolean isExternalIdentifierEnable() {
        Object value = values[BuilderImpl.EXTERNAL_IDENTIFIER_ENABLE];
        return value != null && (Boolean) value;
    }

    // 2: 未设置, 1: 开启, 0: 关闭
    public int isImdMergeReportEnable() {
        Object value = values[BuilderImpl.IMD_MERGE_REPORT];
        if (value == null) {
            return 2;
        }
        return ((Boolean) value ? 1 : 0);
    }

    public boolean isOnlyWifiReport() {
        Object value = values[BuilderImpl.ONLY_WIFI];
        return value != null && (Boolean) value;
    }

    public boolean isReportEnable() {
        Object value = values[BuilderImpl.REPORT_ENABLE];
        return value == null || (Boolean) value;
    }

    public boolean isReportEnableWhenBatteryCharging() {
        Object value = values[BuilderImpl.REPORT_ENABLE_BATTERY_CHARGING];
        return value != null && (Boolean) value;
    }

    public boolean isReportEnableWhenLowPower() {
        Object value = values[BuilderImpl.REPORT_ENABLE_LOW_POWER];
        return value == null || (Boolean) value;
    }

    public boolean isReportEnableWhenNetWorkChange() {
        Object value = values[BuilderImpl.REPORT_ENABLE_NETWORK_CHANGE];
        return value == null || (Boolean) value;
    }

    public boolean isReportEnableWhenSavePower() {
        Object value = values[BuilderImpl.REPORT_ENABLE_SAVE_POWER];
        return value == null || (Boolean) value;
    }

    public boolean isReportEnableWhenScreenOff() {
        Object value = values[BuilderImpl.REPORT_ENABLE_SCREEN_OFF];
        return value == null || (Boolean) value;
    }

    public boolean isSharedReport() {
        Object value = values[BuilderImpl.SHARED_REPORT];
        return value != null && (Boolean) value;
    }

    /**
     * Overlays config onto this instance in place: each non-null slot in config replaces the slot
     * here, null slots leave this config's value alone, and a null argument does nothing.
     */
    public void merge(Config config) {
        if (config == null) {
            return;
        }

        // Every array starts as MAX_SIZE in a builder and is copied at the same length, so
        // indexing values with config's length stays in range.
        for (int i = 0; i < config.values.length; i++) {

            Object value = config.values[i];
            if (value != null) {
                // Identifier masks are replaced, not ORed: this holding 4 and config holding 128
                // leaves 128 here, whereas setIdentifiers would give 132.
                values[i] = value;
            }
        }
    }

    /**
     * Returns the deprecated Builder preloaded with a copy of this config's slots; AppIdConfig and
     * GlobalConfig override this to return their own builders.
     */
    public BuilderImpl newBuilder() {
        return new Builder(this);
    }

    @Override
    public final String toString() {

        StringBuilder builder = new StringBuilder();

        builder.append("<");
        // s counts entries already printed, so the separator goes before every entry but the
        // first; with onlyWifi true and identifiers 4 set, the result is <onlyWifi:true,
        // identifiers:4>.
        for (int i = 0, s = 0; i < values.length; i++) {

            if (values[i] != null) {
                builder.append(s++ > 0 ? ", " : "");
                builder.append(getValueName(i));
                builder.append(":");
                builder.append(values[i]);
            }
        }

        return builder.append(">").toString();
    }

    /**
     * Owns the mutable slot array and the protected setters; subclasses choose which setters
     * become public by overriding them with a narrowed return type.
     */
    @KeepClass
    public static class BuilderImpl {
        /**
         * Slot indices into values; each must be unique and below MAX_SIZE, and getValueName must
         * gain a case for any new one.
         */
        private static final int SINGLE_IMD_URL = 0;
        private static final int SINGLE_DELAY_URL = 1;
        private static final int TRACE_IMD_URL = 2;
        private static final int TRACE_DELAY_URL = 3;
        private static final int OVERSEAS = 4;
        private static final int ONLY_WIFI = 5;
        private static final int REPORT_ENABLE = 6;
        private static final int REPORT_ENABLE_SCREEN_OFF = 7;
        private static final int IDENTIFIERS = 8;
        private static final int OVERSEA_IDENTIFIERS = 9;
        private static final int REPORT_ENABLE_SAVE_POWER = 10;
        private static final int REPORT_ENABLE_LOW_POWER = 11;
        private static final int LOW_POWER_THRESHOLD = 12;
        private static final int ID_TRANSFORM = 13;
        private static final int REPORT_ENABLE_NETWORK_CHANGE = 14;
        private static final int SHARED_REPORT = 15;
        private static final int DEFAULT_IDENTIFIERS = 16;
        private static final int CUSTOM_PACKAGE_NAME = 17;
        private static final int IMD_MERGE_REPORT = 18;
        private static final int REPORT_ENABLE_BATTERY_CHARGING = 19;
        private static final int BATTERY_CHARGING_ONLY_WIFI = 20;
        private static final int ENCRYPT_ENABLE = 21;
        private static final int EXTERNAL_IDENTIFIER_ENABLE = 22;

        /**
         * One more than the highest index, 22; adding a slot means raising this, or its setter
         * throws ArrayIndexOutOfBoundsException.
         */
        private static final int MAX_SIZE = 23;

        private final Object[] values;

        protected BuilderImpl() {
            values = new Object[MAX_SIZE];
        }

        protected BuilderImpl(Config config) {
            // Starts from a copy of an existing config, so its set slots carry over and later
            // setter calls leave that config unchanged.
            values = Arrays.copyOf(config.values, config.values.length);
        }

        protected Config build() {
            return new Config(this);
        }

        protected BuilderImpl setBatteryChargingReportOnlyWifi(boolean enable) {
            values[BATTERY_CHARGING_ONLY_WIFI] = enable;
            return this;
        }

        protected BuilderImpl setCustomPackageName(String name) {
            values[CUSTOM_PACKAGE_NAME] = name;
            return this;
        }

        protected BuilderImpl setDefaultIdentifiersEnable(boolean enable) {
            values[DEFAULT_IDENTIFIERS] = enable;
            return this;
        }

        protected BuilderImpl setEncryptEnable(boolean enable) {
            values[ENCRYPT_ENABLE] = enable;
            return this;
        }

        protected BuilderImpl setExternalIdentifierEnable(boolean enable) {
            values[EXTERNAL_IDENTIFIER_ENABLE] = enable;
            return this;
        }

        protected BuilderImpl setIdTransformEnable(boolean enable) {
            values[ID_TRANSFORM] = enable;
            return this;
        }

        protected BuilderImpl setIdentifiers(int identifiers) {
            Object value = values[IDENTIFIERS];
            // ORs the new bits into any stored mask rather than replacing it: setIdentifiers(4)
            // then setIdentifiers(128) stores 132, and no setter can clear a bit once set.
            values[IDENTIFIERS] = identifiers | (value != null ? (Integer) value : 0);
            return this;
        }

        protected BuilderImpl setImdMergeReportEnable(boolean enable) {
            values[IMD_MERGE_REPORT] = enable;
            return this;
        }

        /**
         * Clamps the threshold into 0..70 before storing: -5 becomes 0 and 90 becomes 70.
         */
        protected BuilderImpl setLowPowerThreshold(int threshold) {
            if (threshold < 0) {
                threshold = 0;
            }

            if (threshold > 70) {
                threshold = 70;
            }

            values[LOW_POWER_THRESHOLD] = threshold;
            return this;
        }

        protected BuilderImpl setOnlyWifiReport(boolean enable) {
            values[ONLY_WIFI] = enable;
            return this;
        }

        protected BuilderImpl setOverseaIdentifiers(int identifiers) {
            Object value = values[OVERSEA_IDENTIFIERS];
            values[OVERSEA_IDENTIFIERS] = identifiers | (value != null ? (Integer) value : 0);
            return this;
        }

        protected BuilderImpl setReportEnable(boolean enable) {
            values[REPORT_ENABLE] = enable;
            return this;
        }

        protected BuilderImpl setReportEnableWhenBatteryCharging(boolean enable) {
            values[REPORT_ENABLE_BATTERY_CHARGING] = enable;
            return this;
        }

        protected BuilderImpl setReportEnableWhenLowPower(boolean enable) {
            values[REPORT_ENABLE_LOW_POWER] = enable;
            return this;
        }

        protected BuilderImpl setReportEnableWhenNetWorkChange(boolean enable) {
            values[REPORT_ENABLE_NETWORK_CHANGE] = enable;
            return this;
        }

        /**
         * Unlike the other setters, this stores nothing in values; it calls NetworkUtil at once,
         * so the choice applies when the setter runs rather than at build, and it is never copied,
         * merged or printed by toString.
         */
        protected BuilderImpl setReportEnableWhenNetworkUnavailable(boolean enable) {
            NetworkUtil.setReportEnableWhenNetworkUnavailable(enable);
            return this;
        }

        protected BuilderImpl setReportEnableWhenSavePower(boolean enable) {
            values[REPORT_ENABLE_SAVE_POWER] = enable;
            return this;
        }

        protected BuilderImpl setReportEnableWhenScreenOff(boolean enable) {
            values[REPORT_ENABLE_SCREEN_OFF] = enable;
            return this;
        }

        protected BuilderImpl setSharedReport(boolean enable) {
            values[SHARED_REPORT] = enable;
            return this;
        }
    }

    /**
     * Deprecated public builder that widens most BuilderImpl setters to public with casts back to
     * Builder and builds a plain Config.
     */
    @Deprecated
    @KeepClass
    public static final class Builder extends BuilderImpl {
        @Deprecated
        public Builder() {
            super();
        }

        @Deprecated
        public Builder(Config config) {
            super(config);
        }

        @Override
        @Deprecated
        public Builder setBatteryChargingReportOnlyWifi(boolean enable) {
            return (Builder) super.setBatteryChargingReportOnlyWifi(enable);
        }

        @Override
        @Deprecated
        public Builder setCustomPackageName(String name) {
            return (Builder) super.setCustomPackageName(name);
        }

        @Override
        @Deprecated
        public Builder setDefaultIdentifiersEnable(boolean enable) {
            return (Builder) super.setDefaultIdentifiersEnable(enable);
        }

        @Override
        @Deprecated
        public Builder setEncryptEnable(boolean enable) {
            return (Builder) super.setEncryptEnable(enable);
        }

        /**
         * Left protected, so code outside the package and its subclasses cannot set the
         * external-identifier flag through this builder; GlobalConfig.Builder makes it public.
         */
        @Override
        protected Builder setExternalIdentifierEnable(boolean enable) {
            return (Builder) super.setExternalIdentifierEnable(enable);
        }

        @Override
        @Deprecated
        public Builder setIdTransformEnable(boolean enable) {
            return (Builder) super.setIdTransformEnable(enable);
        }

        @Override
        @Deprecated
        public Builder setIdentifiers(int identifiers) {
            return (Builder) super.setIdentifiers(identifiers);
        }

        @Override
        @Deprecated
        public Builder setImdMergeReportEnable(boolean enable) {
            return (Builder) super.setImdMergeReportEnable(enable);
        }

        @Override
        @Deprecated
        public Builder setLowPowerThreshold(int threshold) {
            return (Builder) super.setLowPowerThreshold(threshold);
        }

        @Override
        @Deprecated
        public Builder setOnlyWifiReport(boolean enable) {
            return (Builder) super.setOnlyWifiReport(enable);
        }

        @Override
        @Deprecated
        public Builder setOverseaIdentifiers(int identifiers) {
            return (Builder) super.setOverseaIdentifiers(identifiers);
        }

        @Override
        @Deprecated
        public Builder setReportEnable(boolean enable) {
            return (Builder) super.setReportEnable(enable);
        }

        @Override
        @Deprecated
        public Builder setReportEnableWhenBatteryCharging(boolean enable) {
            return (Builder) super.setReportEnableWhenBatteryCharging(enable);
        }

        @Override
        @Deprecated
        public Builder setReportEnableWhenLowPower(boolean enable) {
            return (Builder) super.setReportEnableWhenLowPower(enable);
        }

        @Override
        @Deprecated
        public Builder setReportEnableWhenNetWorkChange(boolean enable) {
            return (Builder) super.setReportEnableWhenNetWorkChange(enable);
        }

        @Override
        @Deprecated
        public Builder setReportEnableWhenSavePower(boolean enable) {
            return (Builder) super.setReportEnableWhenSavePower(enable);
        }

        @Override
        @Deprecated
        public Builder setReportEnableWhenScreenOff(boolean enable) {
            return (Builder) super.setReportEnableWhenScreenOff(enable);
        }

        @Override
        @Deprecated
        public Builder setSharedReport(boolean enable) {
            return (Builder) super.setSharedReport(enable);
        }

        @Override
        @Deprecated
        public Config build() {
            // Overridden only to make build public; it still returns a plain Config, not a
            // subclass.
            return super.build();
        }
    }
}
