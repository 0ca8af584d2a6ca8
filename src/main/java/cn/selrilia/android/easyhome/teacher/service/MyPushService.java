/*
 * Subclasses the push SDK's PushService without adding behaviour of its own.
 */
package cn.selrilia.android.easyhome.teacher.service;

import com.igexin.sdk.PushService;

public class MyPushService extends PushService
{
    public MyPushService()
    {
    }
}
