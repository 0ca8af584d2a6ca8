/*
 * Declares the same seven setup, load, bind, create, submit and destroy hooks as the fragment
 * variant, without the prefix; only signatures exist, so the caller decides the order.
 */
package cn.selrilia.android.easyhome.xfzcommon.base;

import android.os.Bundle;

public interface BaseVender {

    /**
     * 参数初始化
     */
    void prev(Bundle savedInstanceState);

    /**
     * 绑定控件
     */
    void find();

    /**
     * 加载数据
     */
    void rend();

    /**
     * 绑定数据
     */
    void bind();

    /**
     * 创建过程
     */
    void create(Bundle savedInstanceState);

    /**
     * 提交数据
     */
    void post();

    /**
     * Destroy过程
     */
    void destroy();

}
