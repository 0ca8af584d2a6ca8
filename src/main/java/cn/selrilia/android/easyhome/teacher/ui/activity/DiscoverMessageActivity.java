package cn.selrilia.android.easyhome.teacher.ui.activity;

/**
 * 消息中心 as the older home's message button names it: the message centre of DiscoverMessActivity.
 */
public class DiscoverMessageActivity extends DiscoverMessActivity {
}
