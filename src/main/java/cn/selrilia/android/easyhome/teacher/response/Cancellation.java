package cn.selrilia.android.easyhome.teacher.response;

/**
 * A pending account cancellation; the server sends none when there is no application.
 */
public class Cancellation {

}
