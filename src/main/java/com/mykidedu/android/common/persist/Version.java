package com.mykidedu.android.common.persist;

import cn.selrilia.android.easyhome.teacher.response.AppUpdateLatest;

/**
 * The newest release the server offers (version code and name, download URL, notes, file MD5): the
 * same record the current screens read as AppUpdateLatest.
 */
public class Version extends AppUpdateLatest {
}
