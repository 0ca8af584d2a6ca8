/*
 * Pairs a school count with a list of SchoolAddressBook entries, each exposed by a getter and
 * setter.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.response.persisit.SchoolAddressBook;

import java.util.List;

public class AddressBook {
    /**
     * 学校数
     */
    private int countSchool;
    /**
     * 通讯录学校列表
     */
    private List<SchoolAddressBook> items;

    /**
     * countSchool is stored apart from items, and nothing here keeps it equal to items.size().
     */
    public int getCountSchool() {
        return countSchool;
    }

    public void setCountSchool(int countSchool) {
        this.countSchool = countSchool;
    }

    public List<SchoolAddressBook> getItems() {
        return items;
    }

    public void setItems(List<SchoolAddressBook> items) {
        this.items = items;
    }
}
