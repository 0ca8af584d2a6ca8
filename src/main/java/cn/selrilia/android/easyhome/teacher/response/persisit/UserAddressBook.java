/*
 * Abstract base that holds only an int user type, with a getter and setter for subclasses.
 */
package cn.selrilia.android.easyhome.teacher.response.persisit;

public abstract class UserAddressBook {

    protected int userType;

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

}
