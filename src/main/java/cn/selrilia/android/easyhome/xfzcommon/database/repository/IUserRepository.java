/*
 * Looks up the shared XFZDataBase instance for the given context and keeps its UserDao in a field;
 * no methods use it yet.
 */
package cn.selrilia.android.easyhome.xfzcommon.database.repository;

import android.content.Context;

import cn.selrilia.android.easyhome.xfzcommon.database.XFZDataBase;
import cn.selrilia.android.easyhome.xfzcommon.database.dao.UserDao;

public class IUserRepository {

    private UserDao userDao;

    public IUserRepository(Context application) {
        XFZDataBase db = XFZDataBase.getDatabaseInstance(application);
        userDao = db.getUserDao();
    }
}
