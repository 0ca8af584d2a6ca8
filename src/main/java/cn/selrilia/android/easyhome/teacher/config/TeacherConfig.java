/*
 * Groups the runtime permissions each feature requests as string arrays, to be passed together in
 * one request. MainerApplication implements this interface, so the names are in its scope without
 * a prefix.
 */
package cn.selrilia.android.easyhome.teacher.config;

import android.Manifest;

/**
 * Constants of the teacher app; implementing it puts the names in the implementer's scope.
 */
public interface TeacherConfig {

    //存储
    String[] PERMISSION_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    //录音
    String[] PERMISSION_AUDIO = {Manifest.permission.RECORD_AUDIO};
    //定位
    String[] PERMISSION_POSITION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    //拍照、存储
    String[] PERMISSION_TAKE_PICTURE = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Same three permissions in the same order as PERMISSION_TAKE_PICTURE.
     */
    String[] PERMISSION_GLOBAL_IMAGE = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    //录音、存储
    String[] PERMISSION_GLOBAL_AUDIO = {Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    //全局拍照、录音、存储
    String[] PERMISSION_GLOBAL_SELECT = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
