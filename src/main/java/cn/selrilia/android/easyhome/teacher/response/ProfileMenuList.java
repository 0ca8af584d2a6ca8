/*
 * Wraps a single list of ProfileMenu entries; getList returns the stored reference, which is null
 * until setList is called.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.response.persisit.ProfileMenu;

import java.util.List;

public class ProfileMenuList {
    /**
     * list
     */
    private List<ProfileMenu> list;

    public List<ProfileMenu> getList() {
        return list;
    }

    public void setList(List<ProfileMenu> list) {
        this.list = list;
    }
}
