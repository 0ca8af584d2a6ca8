/*
 * Declares seven fragment hooks for argument setup, view lookup, data load, binding, creation,
 * submit and teardown, with no call order enforced here.
 */
package cn.selrilia.android.easyhome.xfzcommon.base;

import android.os.Bundle;

public interface BaseFragmentVender {

    /**
     * 参数初始化
     */
    void fragmentPrev(Bundle savedInstanceState);

    /**
     * 绑定控件
     */
    void fragmentFind();

    /**
     * 加载数据
     */
    void fragmentRend();

    /**
     * 绑定数据
     */
    void fragmentBind();

    /**
     * 创建过程
     */
    void fragmentCreate(Bundle savedInstanceState);

    /**
     * 提交数据
     */
    void fragmentPost();

    /**
     * Destroy过程
     */
    void fragmentDestroy();

}
