/*
 * Keeps one static ViewModelStore for the whole process, so the app-scope view models it hands out
 * outlive every activity and are shared by all callers. singleCall starts the call screen with the
 * target and the audio-only flag as extras.
 */
package cn.selrilia.android.easyhome.teacher.imkit;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import cn.selrilia.android.easyhome.teacher.imkit.common.AppScopeViewModel;
import cn.selrilia.android.easyhome.teacher.imkit.voip.SingleCallActivity;

/**
 * Entry points of the chat kit that live as long as the app: view models shared by all screens, and
 * starting a one-to-one voice or video call.
 */
public class WfcUIKit {
    private static final ViewModelStore viewModelStore = new ViewModelStore();
    private static ViewModelProvider viewModelProvider;

    public static synchronized <T extends ViewModel> T getAppScopeViewModel(Class<T> modelClass) {
        // Rejects, with IllegalArgumentException, any class that doesn't extend AppScopeViewModel.
        if (!AppScopeViewModel.class.isAssignableFrom(modelClass)) {
            throw new IllegalArgumentException("the model class should be subclass of AppScopeViewModel");
        }
        if (viewModelProvider == null) {
            // Created lazily under the method's lock. NewInstanceFactory needs a public
            // no-argument constructor, and get returns the same instance for a class on every
            // later call.
            viewModelProvider = new ViewModelProvider(viewModelStore, new ViewModelProvider.NewInstanceFactory());
        }
        return viewModelProvider.get(modelClass);
    }

    public static void singleCall(Context context, String targetId, boolean isAudioOnly) {
        Intent intent = new Intent(context, SingleCallActivity.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("isAudioOnly", isAudioOnly);
        context.startActivity(intent);
    }
}
