/*
 * Puts the work-management address in the shared Result envelope's data field. That field stays
 * null when absent.
 */
package cn.selrilia.android.easyhome.teacher.response;

import com.mykidedu.android.common.response.Result;

/**
 * Address of the work-management web app.
 */
public class WorkMangeUrlResult extends Result {
    private AppUrl data;

    public AppUrl getData() {
        return data;
    }
}
