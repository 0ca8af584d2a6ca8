/*
 * Declares the contract for composing and sending a notice. The presenter counts the receivers for
 * the selected classes, groups and users, fetches the school's SMS permission types, and sends the
 * notice with its text, media, attachments and recipients. Each of the three requests has a
 * Success and Failed pair on the View, and sending reports success as a raw BaseResp.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.SchoolSmsTypeList;
import cn.selrilia.android.easyhome.teacher.response.SmsReceiveCount;
import cn.selrilia.android.easyhome.teacher.response.persisit.EnclosureUploadResult;
import cn.selrilia.android.easyhome.teacher.response.persisit.Photo;
import cn.selrilia.android.easyhome.teacher.response.persisit.Video;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

import java.util.List;

/**
 * 发送公告
 */
public interface NoticeSendContract {

    interface View extends BaseView<presenter> {

        void sendNoticeSuccess(BaseResp response);

        void sendNoticeFailed(String code, boolean refresh, boolean showDefaultError);

        void getReceiveCountSuccess(SmsReceiveCount response);

        void getReceiveCountFailed(String code, boolean refresh, boolean showDefaultError);

        void getSchoolSmsPermissionSuccess(SchoolSmsTypeList response);

        void getSchoolSmsPermissionFailed(String code, boolean refresh, boolean showDefaultError);
    }

    interface presenter extends BasePresenter {

        /**
         * The three recipient selections come in as separate Strings rather than lists, and this
         * interface sets no format for them.
         */
        void getReceiveCount(String classIds, String groupIds, String userIds);

        void getSchoolSmsPermission();

        /**
         * Recipients are given in two shapes: noticeReaders as a String, and the notified classes
         * and groups as Integer lists. isSmsNotice is a separate flag beside them.
         */
        void sendNotice(String title, String document, List<Photo> contentPics,
                        List<Video> videos, List<EnclosureUploadResult> enclosure,
                        String noticeReaders, boolean isSmsNotice, List<Integer> ntfyClasses,
                        List<Integer> ntfyGroups);

    }

}
