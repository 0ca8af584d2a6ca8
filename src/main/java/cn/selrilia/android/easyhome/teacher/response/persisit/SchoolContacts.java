/*
 * Models a school's contact directory as a three-level tree: the school with its permission flags,
 * its groups in groupContactses, and each group's members in itemContacts. Every class here only
 * stores fields behind getters and setters, with no checks or derived values. The open and select
 * flags sit beside the server data, so a screen can expand a school or group, or mark groups and
 * contacts, by changing the same objects it renders. Lists are kept by reference, so changing a
 * list returned by a getter changes the held object, and a list that was never set stays null.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

import java.io.Serializable;
import java.util.List;

/**
 * Booleans default to false, so a new instance grants no permission and shows collapsed until the
 * setters are called.
 */
public class SchoolContacts {

    private long schoolId;  //  学校ID

    private String schoolName;  //  学校名称

    private boolean studentMng; // 	是否有学生分组管理权限

    private boolean teacherMng; // 	是否有老师分组管理权限

    private boolean attendMng;  //  是否有签到分组管理权限

    private boolean attendFeature;  //  是否有签到功能的权限

    private boolean open;   //  分组是否展开的标志

    /**
     * Groups of this school; the setter keeps the caller's list itself, not a copy.
     */
    private List<GroupContacts> groupContactses;

    public long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public boolean isStudentMng() {
        return studentMng;
    }

    public void setStudentMng(boolean studentMng) {
        this.studentMng = studentMng;
    }

    public boolean isTeacherMng() {
        return teacherMng;
    }

    public void setTeacherMng(boolean teacherMng) {
        this.teacherMng = teacherMng;
    }

    public boolean isAttendMng() {
        return attendMng;
    }

    public void setAttendMng(boolean attendMng) {
        this.attendMng = attendMng;
    }

    public boolean isAttendFeature() {
        return attendFeature;
    }

    public void setAttendFeature(boolean attendFeature) {
        this.attendFeature = attendFeature;
    }

    public List<GroupContacts> getGroupContactses() {
        return groupContactses;
    }

    public void setGroupContactses(List<GroupContacts> groupContactses) {
        this.groupContactses = groupContactses;
    }

    /**
     * False on a new instance, so the groups start collapsed until setOpen(true) is called.
     */
    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }


    /**
     * 分组类
     */
    public static class GroupContacts implements Serializable{

        private long groupId;   //  分组ID

        /**
         * Shown name of the group; null until set.
         */
        private String groupName;

        private boolean isTeacherGroup;     // 是否为老师分组

        /**
         * Members of this group, held by reference and null until set.
         */
        private List<ItemContact> itemContacts;

        /**
         * Expansion state of this group alone; it is separate from the school's open flag, so each
         * can change without the other.
         */
        private boolean open;

        /**
         * Selection of the group as a whole; setting it leaves the select flag of each member in
         * itemContacts unchanged, so members are not selected by this setter.
         */
        private boolean isSelect;

        private boolean isChatGroup;    //  是否为聊天分组

        public long getGroupId() {
            return groupId;
        }

        public void setGroupId(long groupId) {
            this.groupId = groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public List<ItemContact> getItemContacts() {
            return itemContacts;
        }

        public void setItemContacts(List<ItemContact> itemContacts) {
            this.itemContacts = itemContacts;
        }

        public boolean isTeacherGroup() {
            return isTeacherGroup;
        }

        /**
         * The setter name drops the is prefix while the field keeps it, so through the accessors
         * the property reads as teacherGroup.
         */
        public void setTeacherGroup(boolean teacherGroup) {
            isTeacherGroup = teacherGroup;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }


        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }


        public boolean isChatGroup() {
            return isChatGroup;
        }

        public void setChatGroup(boolean chatGroup) {
            isChatGroup = chatGroup;
        }
    }

    /**
     * 具体联系人所对应的联系类
     */
    public static class ItemContact implements Serializable{

        private boolean isTeacher;  //  表示当前类是否为Teacher

        private long contactId;

        private String contactName;

        private String iconfile;

        private String gender;

        /**
         * Age is held as a long and stored without range checks.
         */
        private long age;

        /**
         * Selection of this one contact, independent of the isSelect flag of the group that holds
         * it.
         */
        private boolean select;

        private String userucid;    // 当前联系人的userucid

        /**
         * Kept apart from contactName; nothing here sets one from the other.
         */
        private String realname;

        private List<StudentAddressParent> parents; // 家长

        private String studentParentId; // 家长与学生的关联ID

        private boolean isChatGroup;    //  是否为聊天分组成员



        public boolean isTeacher() {
            return isTeacher;
        }

        public void setTeacher(boolean teacher) {
            isTeacher = teacher;
        }

        public long getContactId() {
            return contactId;
        }

        public void setContactId(long contactId) {
            this.contactId = contactId;
        }

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public String getIconfile() {
            return iconfile;
        }

        public void setIconfile(String iconfile) {
            this.iconfile = iconfile;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public long getAge() {
            return age;
        }

        public void setAge(long age) {
            this.age = age;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getUserucid() {
            return userucid;
        }

        public void setUserucid(String userucid) {
            this.userucid = userucid;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public List<StudentAddressParent> getParents() {
            return parents;
        }

        public void setParents(List<StudentAddressParent> parents) {
            this.parents = parents;
        }

        public String getStudentParentId() {
            return studentParentId;
        }

        public void setStudentParentId(String studentParentId) {
            this.studentParentId = studentParentId;
        }


        public boolean isChatGroup() {
            return isChatGroup;
        }

        public void setChatGroup(boolean chatGroup) {
            isChatGroup = chatGroup;
        }

        /**
         * Prints every field by name, with strings in single quotes and null fields as null;
         * parents is rendered through the list's own toString, which calls toString on each
         * parent, and isChatGroup appears before studentParentId rather than in declaration order.
         */
        @Override
        public String toString() {
            return "ItemContact{" +
                    "isTeacher=" + isTeacher +
                    ", contactId=" + contactId +
                    ", contactName='" + contactName + '\'' +
                    ", iconfile='" + iconfile + '\'' +
                    ", gender='" + gender + '\'' +
                    ", age=" + age +
                    ", select=" + select +
                    ", userucid='" + userucid + '\'' +
                    ", realname='" + realname + '\'' +
                    ", isChatGroup=" + isChatGroup +
                    ", studentParentId='" + studentParentId + '\'' +
                    ", parents=" + parents +
                    '}';
        }
    }

}
