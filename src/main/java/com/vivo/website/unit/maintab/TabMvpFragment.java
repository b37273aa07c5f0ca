package com.vivo.website.unit.maintab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.vivo.website.core.mvp.base.BasePresenter2;
import com.vivo.website.core.mvp.base.MvpView;
import com.vivo.website.core.ui.base.BaseVisibilityFragment;

/**
 * MVP Fragment 基类（支持 Presenter 自动绑定/解绑）
 *
 * <p>【功能简介】
 * 该抽象类是一个基于 MVP（Model-View-Presenter）模式设计的 Fragment 基类，
 * 它在创建 View 时创建 Presenter 并与 View 绑定，在销毁 View 时解绑，
 * 适用于需要 MVP 架构的 Fragment 页面。
 */
public abstract class TabMvpFragment<P extends BasePresenter2> extends BaseVisibilityFragment implements MvpView {

    protected P presenter;

    /**
     * 创建 Presenter 实例，由子类实现（工厂方法）
     */
    @Nullable
    public abstract P createPresenter();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new presenter is created on every view creation, replacing any earlier one. When
        // createPresenter returns null, no view is attached.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The presenter may deliver results only while this fragment is added to its activity.
     */
    @Override
    public boolean isActive() {
        return isAdded() && getActivity() != null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (presenter != null) {
            // The presenter is detached after the base view is destroyed. The field keeps it until
            // the next onCreateView.
            presenter.detachView();
        }
    }
}
