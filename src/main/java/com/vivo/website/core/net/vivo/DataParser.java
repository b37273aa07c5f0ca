package com.vivo.website.core.net.vivo;

/**
 * 数据解析接口：把响应文本解析成数据对象
 */
public interface DataParser<T> {

    /**
     * Where the text came from. Only net responses are written to the page cache.
     */
    enum From {
        net, cahce
    }

    T parse(String data, From from);

    T parseObject(String data);
}
