package cn.selrilia.android.easyhome.teacher.imkit.common;

/**
 * 标记接口：应用范围的ViewModel。
 */
public interface AppScopeViewModel {
}
