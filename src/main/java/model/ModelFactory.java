/*
 * Maps a type string to a DataModel subclass, falling back to an empty anonymous DataModel for
 * unknown types so callers never receive null.
 */
package model;

import app.search.SearchCategoryModel;
import app.search.SearchQuestionModel;

/**
 * 工厂方法
 */
public class ModelFactory {

    /**
     * 根据类型申请对象
     *
     * @param type
     *      类型
     * @return 返回实现DataModel的子类。
     */
    public static DataModel create(String type) {
        DataModel dataGetter = null;

        // Switching on a null type throws NullPointerException.
        switch (type) {
            case "SEARCH_MODEL":
                dataGetter = new SearchCategoryModel();
                break;
            case "QUESTION_MODEL":
                dataGetter = new SearchQuestionModel();
                break;
            default:
                break;
        }

        return dataGetter == null ? new DataModel() {} : dataGetter;
    }
}
