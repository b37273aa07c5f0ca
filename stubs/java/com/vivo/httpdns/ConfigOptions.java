// Stand-in for the maker's HTTP DNS SDK (not served by any registry): only what the account SDK calls.
package com.vivo.httpdns;

/** Options the HTTP DNS service is started with. */
public final class ConfigOptions {
    public final int sensitiveFlag;
    public final String packageName;

    private ConfigOptions(Builder builder) {
        this.sensitiveFlag = builder.sensitiveFlag;
        this.packageName = builder.packageName;
    }

    public static final class Builder {
        private int sensitiveFlag;
        private String packageName;

        public Builder setSensitiveFlag(int flag) {
            this.sensitiveFlag = flag;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public ConfigOptions build() {
            return new ConfigOptions(this);
        }
    }
}
