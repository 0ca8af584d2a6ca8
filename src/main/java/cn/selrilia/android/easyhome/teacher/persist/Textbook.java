/*
 * Names a textbook by id, title and subject. The fields are read-only here and stay at defaults
 * until set outside the class's methods.
 */
package cn.selrilia.android.easyhome.teacher.persist;

/**
 * A textbook.
 */
public class Textbook {
    private long bookid;
    private String bookname;
    private String subjectname;

    public long getBookid() {
        return bookid;
    }

    public String getBookname() {
        return bookname;
    }

    public String getSubjectname() {
        return subjectname;
    }
}
