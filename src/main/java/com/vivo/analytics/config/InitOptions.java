/*
 * Holds a country code and is created only through Builder: withCountryCode stores the value,
 * build copies it into a new InitOptions, and an unset code stays null.
 */
package com.vivo.analytics.config;

import com.vivo.analytics.KeepClass;

/**
 * 集成SDK初始化配置类
 *
 */
@KeepClass
public final class InitOptions {
    private String countryCode;

    private InitOptions() {
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    @KeepClass
    public static class Builder {
        private String countryCode;

        public Builder() {
        }

        public InitOptions build() {
            InitOptions options = new InitOptions();
            options.countryCode = this.countryCode;
            return options;
        }

        public Builder withCountryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }
    }
}
