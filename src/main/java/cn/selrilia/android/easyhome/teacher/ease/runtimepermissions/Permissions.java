/*
 * Three outcomes of a permission lookup: granted, denied, or not found.
 */
package cn.selrilia.android.easyhome.teacher.ease.runtimepermissions;

enum Permissions {

    GRANTED,
    DENIED,
    NOT_FOUND
}
