/*
 * Lists seven share content kinds as constants with no fields or methods.
 */
package cn.selrilia.android.easyhome.teacher.util;

public enum ShareFileType {
    IMAGE, AUDIO, VIDEO, FILE, WEB, EMOJI, MINI;

}
