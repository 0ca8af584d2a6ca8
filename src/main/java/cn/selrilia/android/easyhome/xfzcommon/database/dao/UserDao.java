/*
 * Declares User storage operations: batch insert, update and delete, clearing all users, a
 * two-user insert, loading all users, and fetching the last user.
 */
package cn.selrilia.android.easyhome.xfzcommon.database.dao;

import cn.selrilia.android.easyhome.xfzcommon.database.bean.User;

import java.util.List;

public interface UserDao {

    void insertUsers(User... users);

    void updateUsers(User... users);

    void deleteAllUsers();

    void deleteUsers(User... users);

    void insertBothUsers(User user1, User user2);

    List<User> loadAllUsers();

    User getLastUser();
}
