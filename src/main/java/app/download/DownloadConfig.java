package app.download;

/**
 * desc : 下载配置类
 */
public class DownloadConfig {
}
