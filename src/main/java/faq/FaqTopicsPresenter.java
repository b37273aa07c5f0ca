package faq;

import com.vivo.website.core.mvp.base.BasePresenter;

/**
 * <p>拉取FAQ数据逻辑</p>
 * faq逻辑处理
 */
public interface FaqTopicsPresenter extends BasePresenter {
    /**
     * 获取faq主题列表
     * @param sceneId 场景ID
     */
    void queryTopics(long sceneId);

}
