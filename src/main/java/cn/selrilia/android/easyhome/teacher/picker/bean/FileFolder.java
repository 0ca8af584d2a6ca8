/*
 * Serializable picker entry for one directory: its name, its path, a cover file and the files it
 * holds, as FileDataSource fills them.
 */
package cn.selrilia.android.easyhome.teacher.picker.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FileFolder implements Serializable {

    public String name;                   //当前文件夹的名字
    public String path;                   //当前文件夹的路径
    public FileItem cover;                //该文件夹下的一个文件对象，作为封面
    public ArrayList<FileItem> fileItems; //标识该文件夹下面所有的文件对象

    /**
     * Two folders are equal when path and name both match, ignoring case. Anything that is not a
     * FileFolder falls back to identity.
     */
    @Override
    public boolean equals(Object o) {
        try {
            FileFolder other = (FileFolder) o;
            return this.path.equalsIgnoreCase(other.path) && this.name.equalsIgnoreCase(other.name);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }
}
