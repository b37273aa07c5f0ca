package domain;

/**
 * 获取域名
 */
public class GammaBrandDomain {
    public GammaBrandDomain() {
    }

    public String getSuffix() {
        return "example";
    }

    public String getPrefix() {
        return "www";
    }

    public String getBaseUrl() {
        return "https://" + this.getPrefix() + '.' + getBrand() + '.' + this.getSuffix();
    }

    public String getBrand() {
        return "gammabrand";
    }
}
