package model;

/**
 * 获取数据Model的基类
 */
public abstract class DataModel {

    /**
     * Both callbacks carry a code, message, data and page, so a failure can still deliver data for
     * the requested page.
     */
    public interface ModelListener<D> {
        /**
         * 获取数据成功
         *
         * @param code
         *      错误吗
         * @param message
         *      声明信息
         * @param data
         *      数据
         * @param page
         *      页码
         */
        void onLoaded(int code, String message, D data, int page);

        /**
         * 获取数据失败
         *
         * @param code
         *      错误吗
         * @param message
         *      声明信息
         * @param data
         *      错误数据
         * @param page
         *      页码
         */
        void onLoadFailed(int code, String message, D data, int page);
    }
}
