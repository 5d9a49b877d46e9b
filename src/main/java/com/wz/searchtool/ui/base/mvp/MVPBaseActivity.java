/*
 * Creates the presenter by reflection from the subclass's type arguments, attaches it and
 * subscribes to the dismiss-load-dialog message, all before the base onCreate runs. onDestroy
 * undoes this in reverse order. It first leaves the Messenger, so no message reaches a torn-down
 * page, and only then detaches the view.
 */
package com.wz.searchtool.ui.base.mvp;

import android.os.Bundle;

import com.wz.searchtool.common.ConfigConstants;
import com.wz.searchtool.ui.base.BaseActivity;
import com.wz.searchtool.ui.base.mvp.messager.Messenger;
import com.wz.searchtool.util.ToastUtils;

import java.lang.reflect.ParameterizedType;

/**
 * MVP Activity基类：由第二个类型参数创建Presenter，并在 initView 之前绑定View
 */
public abstract class MVPBaseActivity<V extends MVPBaseView, P extends MVPBasePresenter<V>> extends BaseActivity implements MVPBaseView {
    private P mPresenter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The concrete class's direct superclass must be parameterized with the presenter as
            // its second argument. For example, FooActivity extends MVPBaseActivity<FooView,
            // FooPresenter> yields FooPresenter, which then needs a public no-argument
            // constructor.
            Class<P> clz = (Class<P>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
            mPresenter = clz.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        mPresenter.attachView((V) this);
        // 请求结束时关闭加载框
        Messenger.getDefault().register(this, ConfigConstants.DISMISS_LOAD_DIALOG, this::dismissDialog);
        super.onCreate(savedInstanceState);
    }

    public P getPresenter() {
        return mPresenter;
    }

    @Override
    public void onFailed(String msg) {
        ToastUtils.showToast(msg);
        dismissDialog();
    }

    @Override
    protected void onDestroy() {
        Messenger.getDefault().unregister(this);
        mPresenter.detachView();
        super.onDestroy();
    }
}
