package domain;

/**
 * 获取域名
 */
public class AlphaBrandDomain {

    public AlphaBrandDomain() {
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

    /**
     * 获取品牌
     */
    public String getBrand() {
        return "alphabrand";
    }
}
