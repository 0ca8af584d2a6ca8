/*
 * Declares the teacher app's HTTP endpoints as a Retrofit service interface, so Retrofit can
 * generate an implementation for it. Each method maps to one verb and one path. Path segments come
 * from @Path arguments, query strings from @Query or @QueryMap, and request bodies from OkHttp
 * RequestBody objects that the caller builds and that Retrofit sends unchanged. Every method
 * returns an RxJava Observable of BaseResp wrapping the response model the converter parses. The
 * interface holds no state of its own, so any ordering between calls belongs to the callers. For
 * example, a schoolId or topicId taken from one reply is passed as an argument to a later call.
 */
package cn.selrilia.android.easyhome.teacher.api;

import cn.selrilia.android.easyhome.teacher.response.AddStudent;
import cn.selrilia.android.easyhome.teacher.response.AddressBook;
import cn.selrilia.android.easyhome.teacher.response.AddressBookPer;
import cn.selrilia.android.easyhome.teacher.response.AppUpdateLatest;
import cn.selrilia.android.easyhome.teacher.response.AppUrl;
import cn.selrilia.android.easyhome.teacher.response.Authorize;
import cn.selrilia.android.easyhome.teacher.response.BelongSchoolList;
import cn.selrilia.android.easyhome.teacher.response.BelongsClassList;
import cn.selrilia.android.easyhome.teacher.response.BindWeChat;
import cn.selrilia.android.easyhome.teacher.response.Business;
import cn.selrilia.android.easyhome.teacher.response.BusinessAd;
import cn.selrilia.android.easyhome.teacher.response.BusinessGroupList;
import cn.selrilia.android.easyhome.teacher.response.Cancellation;
import cn.selrilia.android.easyhome.teacher.response.ChatGroupNotice;
import cn.selrilia.android.easyhome.teacher.response.ClassAlbumStudents;
import cn.selrilia.android.easyhome.teacher.response.ClassZoneDNStudents;
import cn.selrilia.android.easyhome.teacher.response.ClassZoneList;
import cn.selrilia.android.easyhome.teacher.response.ClassZoneRecipientList;
import cn.selrilia.android.easyhome.teacher.response.ClassZoneWaterList;
import cn.selrilia.android.easyhome.teacher.response.ClassesSelect;
import cn.selrilia.android.easyhome.teacher.response.Clazzes;
import cn.selrilia.android.easyhome.teacher.response.CocChildList;
import cn.selrilia.android.easyhome.teacher.response.ColumnList;
import cn.selrilia.android.easyhome.teacher.response.CommentId;
import cn.selrilia.android.easyhome.teacher.response.CommentList;
import cn.selrilia.android.easyhome.teacher.response.ConverUser;
import cn.selrilia.android.easyhome.teacher.response.CustomGroupList;
import cn.selrilia.android.easyhome.teacher.response.DocumentList;
import cn.selrilia.android.easyhome.teacher.response.EmptyMessage;
import cn.selrilia.android.easyhome.teacher.response.FlowerId;
import cn.selrilia.android.easyhome.teacher.response.FlowerList;
import cn.selrilia.android.easyhome.teacher.response.FunctionList;
import cn.selrilia.android.easyhome.teacher.response.HasFeature;
import cn.selrilia.android.easyhome.teacher.response.HomeAttendance;
import cn.selrilia.android.easyhome.teacher.response.HomePageMenuList;
import cn.selrilia.android.easyhome.teacher.response.LeaveList;
import cn.selrilia.android.easyhome.teacher.response.LoginSignIn;
import cn.selrilia.android.easyhome.teacher.response.Logout;
import cn.selrilia.android.easyhome.teacher.response.MixedResourceList;
import cn.selrilia.android.easyhome.teacher.response.NoticeList;
import cn.selrilia.android.easyhome.teacher.response.NoticeReaderList;
import cn.selrilia.android.easyhome.teacher.response.ParentList;
import cn.selrilia.android.easyhome.teacher.response.Parents;
import cn.selrilia.android.easyhome.teacher.response.PayInfo;
import cn.selrilia.android.easyhome.teacher.response.PositionGroupList;
import cn.selrilia.android.easyhome.teacher.response.PositionList;
import cn.selrilia.android.easyhome.teacher.response.PreParentList;
import cn.selrilia.android.easyhome.teacher.response.PreTeacherList;
import cn.selrilia.android.easyhome.teacher.response.Privacy;
import cn.selrilia.android.easyhome.teacher.response.ProfileAllPerson;
import cn.selrilia.android.easyhome.teacher.response.ProfileMenuList;
import cn.selrilia.android.easyhome.teacher.response.ProhibitedSpeechStatus;
import cn.selrilia.android.easyhome.teacher.response.Robots;
import cn.selrilia.android.easyhome.teacher.response.SchoolClassList;
import cn.selrilia.android.easyhome.teacher.response.SchoolInfoList;
import cn.selrilia.android.easyhome.teacher.response.SchoolSmsTypeList;
import cn.selrilia.android.easyhome.teacher.response.SearchBusiness;
import cn.selrilia.android.easyhome.teacher.response.ServerBaseUrl;
import cn.selrilia.android.easyhome.teacher.response.SmsReceiveCount;
import cn.selrilia.android.easyhome.teacher.response.StatDataList;
import cn.selrilia.android.easyhome.teacher.response.StudentInfo;
import cn.selrilia.android.easyhome.teacher.response.SubFeatureList;
import cn.selrilia.android.easyhome.teacher.response.TabList;
import cn.selrilia.android.easyhome.teacher.response.TeacherInfo;
import cn.selrilia.android.easyhome.teacher.response.TimeCardList;
import cn.selrilia.android.easyhome.teacher.response.TopicId;
import cn.selrilia.android.easyhome.teacher.response.UnreadMessageSummary;
import cn.selrilia.android.easyhome.teacher.response.UserChildren;
import cn.selrilia.android.easyhome.teacher.response.UserFaceDiscernInfo;
import cn.selrilia.android.easyhome.teacher.response.UserInfo;
import cn.selrilia.android.easyhome.teacher.response.UserStudentList;
import cn.selrilia.android.easyhome.teacher.response.VerifyCode;
import cn.selrilia.android.easyhome.teacher.response.WebVersion;
import cn.selrilia.android.easyhome.teacher.response.persisit.CustomGroup;
import cn.selrilia.android.easyhome.teacher.response.persisit.FunctionInfo;
import cn.selrilia.android.easyhome.teacher.response.persisit.LeaveDetails;
import cn.selrilia.android.easyhome.teacher.response.persisit.Notice;
import cn.selrilia.android.easyhome.teacher.response.persisit.SelectTeacherList;
import cn.selrilia.android.easyhome.teacher.response.persisit.StatData;
import cn.selrilia.android.easyhome.teacher.response.persisit.Topic;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

import io.reactivex.Observable;

import java.util.Map;
import java.util.TreeMap;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface XFZApi {

    //======================================================
    //  个人档案 接口
    //======================================================
    //获取用户个人档案
    @GET("/nsm/users/{userId}/person/all")
    Observable<BaseResp<ProfileAllPerson>> getPersonAll(@Path("userId") long userId);

    //获取学生家长列表
    @GET("/nsm/schools/{schoolId}/students/{studentId}/parents")
    Observable<BaseResp<Parents>> getStudentParents(@Path("schoolId") long schoolId,
                                                    @Path("studentId") long studentId);

    //添加家长信息
    @POST("/nsm/schools/{schoolId}/students/{studentId}/parents")
    Observable<BaseResp<EmptyMessage>> addParentInfo(@Path("schoolId") long schoolId,
                                                     @Path("studentId") long studentId,
                                                     @Body RequestBody body);

    //编辑家长信息
    @POST("/nsm/schools/{schoolId}/students/{studentId}/parents/{parentId}")
    Observable<BaseResp<EmptyMessage>> modifyParentInfo(@Path("schoolId") long schoolId,
                                                        @Path("studentId") long studentId,
                                                        @Path("parentId") long parentId,
                                                        @Body RequestBody body);

    //删除家长信息
    @DELETE(" /nsm/schools/{schoolId}/students/{studentId}/parents/{parentId}")
    Observable<BaseResp<EmptyMessage>> deleteParentInfo(@Path("schoolId") long schoolId,
                                                        @Path("studentId") long studentId,
                                                        @Path("parentId") long parentId);

    //获取学生基础信息
    @GET("/nsm/schools/{schoolId}/students/{studentId}")
    Observable<BaseResp<StudentInfo>> getStudentInfo(@Path("schoolId") long schoolId,
                                                     @Path("studentId") long studentId);

    //添加学生信息
    @POST("/nsm/schools/{schoolId}/students")
    Observable<BaseResp<AddStudent>> addStudentInfo(@Path("schoolId") long schoolId,
                                                    @Body RequestBody body);

    //编辑学生基础信息
    @POST("/nsm/schools/{schoolId}/students/{studentId}/baseinfo")
    Observable<BaseResp<EmptyMessage>> modifyStudentInfo(@Path("schoolId") long schoolId,
                                                         @Path("studentId") long studentId,
                                                         @Body RequestBody body);

    //获取教师基础信息
    @GET("/nsm/schools/{schoolId}/teachers/{userId}")
    Observable<BaseResp<TeacherInfo>> getTeacherInfo(@Path("schoolId") long schoolId,
                                                     @Path("userId") long userId);

    //添加教师信息
    @POST("/nsm/schools/{schoolId}/teachers")
    Observable<BaseResp<EmptyMessage>> addTeacherInfo(@Path("schoolId") long schoolId,
                                                      @Body RequestBody body);

    //编辑教师基础信息
    @POST("/nsm/schools/{schoolId}/teachers/{teacherId}")
    Observable<BaseResp<EmptyMessage>> modifyTeacherInfo(@Path("schoolId") long schoolId,
                                                         @Path("teacherId") long teacherId,
                                                         @Body RequestBody body);

    //删除学生基础信息
    @DELETE("/nsm/schools/{schoolId}/students/{studentId}")
    Observable<BaseResp<EmptyMessage>> deleteStudentInfo(@Path("schoolId") long schoolId,
                                                         @Path("studentId") long studentId);

    //删除教师基础信息
    @DELETE("/nsm/schools/{schoolId}/teachers/{teacherId}")
    Observable<BaseResp<EmptyMessage>> deleteTeacherInfo(@Path("schoolId") long schoolId,
                                                         @Path("teacherId") long teacherId);

    //======================================================
    //  打卡
    //======================================================
    //绑定考勤卡
    @POST("/nsm/attends/student/{studentId}/cards/bind")
    Observable<BaseResp<EmptyMessage>> bindTimeCard(@Path("studentId") long studentId,
                                                    @Query("coverno") String coverno,
                                                    @Body RequestBody body);

    //学生刷卡列表
    @GET("/nsm/attends/student/{studentId}/cards")
    Observable<BaseResp<TimeCardList>> getTimeCardList(@Path("studentId") long studentId);

    //卡片挂失
    @POST("/nsm/attends/cards/{cardId}/loss")
    Observable<BaseResp<EmptyMessage>> lossTimeCard(@Path("cardId") long cardId,
                                                    @Body RequestBody body);

    //恢复正常
    @POST("/nsm/attends/cards/{cardId}/unloss")
    Observable<BaseResp<EmptyMessage>> unLossTimeCard(@Path("cardId") long cardId,
                                                      @Body RequestBody body);

    //刷卡回收
    @POST("/nsm/attends/cards/{cardId}/reuse")
    Observable<BaseResp<EmptyMessage>> recoveryTimeCard(@Path("cardId") long cardId,
                                                        @Body RequestBody body);
    //======================================================
    //  一起讨论 接口
    //======================================================

    //发送贴子信息
    @POST("/coc/v2/groups/topics")
    Observable<BaseResp<TopicId>> postClassZoneTopic(@Body RequestBody body);

    /**
     * 更新贴子信息
     *
     * @param topicId ，贴子id
     */
    @PUT("/coc/v2/groups/topics/{topicId}")
    Observable<BaseResp<TopicId>> updateClassZoneTopic(@Path("topicId") long topicId,
                                                       @Body RequestBody requestBody);

    //审核班级空间贴子
    @POST("/coc/school/{schoolId}/audit/topic/{topicId}")
    Observable<BaseResp<EmptyMessage>> auditClassZoneTopic(@Path("schoolId") long schoolId,
                                                           @Path("topicId") long topicId,
                                                           @QueryMap Map<String, Object> map,
                                                           @Body RequestBody body);

    //获取班级空间列表
    @GET("/coc/groups/{groupId}/topics")
    Observable<BaseResp<ClassZoneList>> getClassZoneList(@Path("groupId") long groupId,
                                                         @Query("pagenum") int pagenum,
                                                         @Query("pagesize") int pagesize);

    //获取班级空间列表
    @GET("/coc/v2/schools/{schoolId}/topics")
    Observable<BaseResp<ClassZoneList>> getClassZoneTopicList(@Path("schoolId") long schoolId,
                                                              @QueryMap Map<String, Object> map);

    //获取班级空间瀑布流列表
    @GET("/coc/v2/schools/{schoolId}/topics/app")
    Observable<BaseResp<ClassZoneWaterList>> getClassZoneTopicWaterList(@Path("schoolId") long schoolId,
                                                                        @QueryMap Map<String, Object> map);

    //获取幼园动态列表
    @GET("/coc/v2/schools/{schoolId}/news")
    Observable<BaseResp<ClassZoneWaterList>> getKindergartenNewsList(@Path("schoolId") long schoolId,
                                                                     @QueryMap Map<String, Object> map);

    //获取相册贴列表
    @GET("/coc/v2/albums")
    Observable<BaseResp<ClassZoneList>> getAlbumTopicList(@QueryMap Map<String, Object> map);

    //获取贴子详情
    @GET("/coc/groups/{groupId}/topics/{topicId}")
    Observable<BaseResp<Topic>> getTopicDetailsOld(@Path("groupId") long groupId,
                                                   @Path("topicId") long topicId);

    //获取贴子详情
    @GET("/coc/v2/groups/topics/{topicId}")
    Observable<BaseResp<Topic>> getTopicDetails(@Path("topicId") long topicId,
                                                @QueryMap Map<String, Object> map);

    //删除班级空间贴子
    @DELETE("/coc/groups/{groupId}/topics/{topicId}")
    Observable<BaseResp<EmptyMessage>> deleteClassZoneTopicOld(@Path("groupId") long groupId,
                                                               @Path("topicId") long topicId);

    //删除班级空间贴子
    @DELETE("/coc/v2/groups/topics/{topicId}")
    Observable<BaseResp<EmptyMessage>> deleteClassZoneTopic(@Path("topicId") long topicId,
                                                            @Query("isDeleteDevelopArchive") boolean isDeleteDevelopArchive);

    //获取贴子评论列表
    @GET("/coc/topics/{topicId}/comments")
    Observable<BaseResp<CommentList>> getTopicCommentList(@Path("topicId") long topicId);

    //添加一条评论
    @POST("/coc/topics/{topicId}/comments")
    Observable<BaseResp<CommentId>> addTopicComment(@Path("topicId") long topicId,
                                                    @QueryMap Map<String, Object> map,
                                                    @Body RequestBody body);

    /**
     * Removes one comment from a topic, and both ids travel only in the URL with no request body.
     * Each long is written in decimal, so topicId 12 and commentId 345 give
     * /coc/topics/12/comments/345. The reply type is EmptyMessage and carries no payload. The
     * caller therefore judges the outcome from the BaseResp wrapper or from an error signalled on
     * the Observable.
     */
    @DELETE("/coc/topics/{topicId}/comments/{commentId}")
    Observable<BaseResp<EmptyMessage>> deleteTopicComment(@Path("topicId") long topicId,
                                                          @Path("commentId") long commentId);

    //获取贴子鲜花列表
    @GET("/coc/topics/{topicId}/flowers")
    Observable<BaseResp<FlowerList>> getTopicFlowerList(@Path("topicId") long topicId);

    //添加一朵鲜花
    @POST("/coc/topics/{topicId}/flowers")
    Observable<BaseResp<FlowerId>> addFlower(@Path("topicId") long topicId,
                                             @Body RequestBody body);

    //删除贴子鲜花
    @DELETE("/coc/topics/{topicId}/flowers/{flowerId}")
    Observable<BaseResp<EmptyMessage>> deleteFlower(@Path("topicId") long topicId,
                                                    @Path("flowerId") long flowerId);

    //添加贴子阅读数
    @POST("/coc/v2/groups/topics/{topicId}/read")
    Observable<BaseResp<EmptyMessage>> addTopicReadCount(@Path("topicId") long topicId,
                                                         @Body RequestBody body);

    //将图片添加到相册
    @POST("/coc/photos/{photoId}/albums")
    Observable<BaseResp<EmptyMessage>> addToAlbum(@Path("photoId") long photoId,
                                                  @Body RequestBody body);

    //获取班级空间可发布团队列表
    @GET("/coc/v2/school/{schoolId}/groups")
    Observable<BaseResp<ClassZoneRecipientList>> getClassZoneRecipientList(@Path("schoolId") long schoolId);

    //更新班级空间可发布团队列表
    @PUT("/coc/v2/school/{schoolId}/groups/{topicId}")
    Observable<BaseResp<EmptyMessage>> putClassZoneRecipientList(@Path("schoolId") long schoolId,
                                                                 @Path("topicId") long topicId,
                                                                 @Body RequestBody body);

    //发布成长档案海报
    @POST("/growthprofile/posters/multi")
    Observable<BaseResp<Boolean>> postClassZoneGrowUp(@Body RequestBody body);

    //======================================================
    //  校讯通 接口
    //======================================================
    //获取通知列表
    @GET("/nsm/schools/{schoolId}/notices/all")
    Observable<BaseResp<NoticeList>> getNoticeList(@Path("schoolId") long schoolId,
                                                   @Query("bysender") boolean bysender,
                                                   @Query("pagenum") int pagenum,
                                                   @Query("pagesize") int pagesize);

    //查询通知未读人列表
    @GET("/nsm/schools/{schoolid}/notices/{noticeid}/unreads")
    Observable<BaseResp<NoticeReaderList>> getNoticeReaderInfo(@Path("schoolid") long schoolId,
                                                               @Path("noticeid") long noticeId,
                                                               @QueryMap Map<String, Object> options);


    //获取通知详情
    @GET("/nsm/schools/{schoolId}/notices/{noticeId}")
    Observable<BaseResp<Notice>> getNoticeDetails(@Path("schoolId") long schoolId,
                                                  @Path("noticeId") long noticeId);

    //设置通知已读
    @POST("/nsm/users/{userId}/notices/{noticeId}/receipts")
    Observable<BaseResp<EmptyMessage>> postNoticeStatusRead(@Path("userId") long userId,
                                                            @Path("noticeId") long noticeId,
                                                            @Body RequestBody body);

    //删除通知
    @PUT("/nsm/schools/{schoolid}/notices/{noticeid}")
    Observable<BaseResp<EmptyMessage>> deleteNotice(@Path("schoolid") long userId,
                                                    @Path("noticeid") long noticeId);

    //重发通知
    @POST("/nsm/schools/{schoolid}/notices/{noticeid}/resends")
    Observable<BaseResp<EmptyMessage>> postNoticeUnReader(@Path("schoolid") long schoolId,
                                                          @Path("noticeid") long noticeId,
                                                          @Body RequestBody body);

    /**
     * Creates a notice for the school given in the path. Recipients and content all come from the
     * RequestBody, whose media type the caller sets when building it. The same path shape with a
     * notice id and the PUT verb is a separate route, used by deleteNotice. The reply is
     * EmptyMessage, so nothing identifying the new notice is returned here.
     */
    @POST("/nsm/schools/{schoolId}/notices")
    Observable<BaseResp<EmptyMessage>> sendNotice(@Path("schoolId") long schoolId,
                                                  @Body RequestBody body);


    //======================================================
    //  请假相关
    //======================================================
    //学生请假列表
    @GET("/nsm/leaves/students")
    Observable<BaseResp<LeaveList>> getStudentLeaveList(@QueryMap Map<String, Object> queryMap);

    //请假审批
    @POST("/nsm/leaves/{leaveId}/audit")
    Observable<BaseResp<EmptyMessage>> leaveApproval(@Path("leaveId") long leaveId,
                                                     @Body RequestBody body);

    //学生请假详情
    @GET("/nsm/leaves/{leaveId}")
    Observable<BaseResp<LeaveDetails>> getLeaveDetails(@Path("leaveId") long leaveId);


    //======================================================
    //  联系人管理
    //======================================================
    //获取最小可见范围所有联系人分类列表
    @GET("/nsm/users/{userId}/addressbook")//本人访问
    Observable<BaseResp<AddressBook>> getContactUsers(@Path("userId") long userId,
                                                      @QueryMap Map<String, String> options);

    /**
     * Reads the caller's address book permissions for one school. The path uses the singular
     * segment school, unlike the plural schools segment in the nearby custom group and role
     * routes. Retrofit sends the string as written, so these routes must not be unified without
     * the server changing. The school id is the only input, and no query map is passed.
     */
    @GET("/nsm/school/{schoolId}/addressbook/perm")
    Observable<BaseResp<AddressBookPer>> getAddressBookPermission(@Path("schoolId") long schoolId);

    //获取自定义分组列表
    @GET("/nsm/schools/{schoolId}/mygroup")
    Observable<BaseResp<CustomGroupList>> getContactsCustomGroup(@Path("schoolId") long schoolId);

    //添加自定义分组
    @POST("/nsm/schools/{schoolId}/mygroup")
    Observable<BaseResp<CustomGroupList>> addContactsCustomGroup(@Path("schoolId") long schoolId,
                                                                 @Body RequestBody body);

    //获取自定义分组信息
    @GET("/nsm/schools/{schoolId}/mygroup/{groupId}")
    Observable<BaseResp<CustomGroup>> getCustomGroupDetails(@Path("schoolId") long schoolId,
                                                            @Path("groupId") long groupId);

    //删除自定义分组信息
    @DELETE("/nsm/schools/{schoolId}/mygroup/{groupId}")
    Observable<BaseResp<EmptyMessage>> deleteContactsCustomGroup(@Path("schoolId") long schoolId,
                                                                 @Path("groupId") long groupId);

    //获取职务列表
    @GET("/nsm/schools/{schoolId}/role/teacher/list")
    Observable<BaseResp<PositionGroupList>> getContactsPositionGroup(@Path("schoolId") long schoolId);

    //获取职务列表
    @GET("/nsm/schools/{schoolId}/roles")
    Observable<BaseResp<PositionList>> getPositionList(@Path("schoolId") long schoolId);

    //修改负责人设置教师职务
    @PUT("/nsm/schools/{schoolId}/roles/{roleId}")
    Observable<BaseResp<EmptyMessage>> modifyPositionGroup(@Path("schoolId") long schoolId,
                                                           @Path("roleId") long roleId,
                                                           @Body RequestBody body);

    //======================================================
    //  家校沟通
    //======================================================
    //获取预注册家长列表
    @GET("/presign/parent")
    Observable<BaseResp<PreParentList>> getInviteListParent(@QueryMap Map<String, Object> queryMap);

    //获取预注册教师列表
    @GET("/presign/teacher")
    Observable<BaseResp<PreTeacherList>> getInviteListTeacher(@QueryMap Map<String, Object> queryMap);

    //家长信息审核
    @PUT("/presign/parent/{id}")
    Observable<BaseResp<Boolean>> reviewParent(@Path("id") long id,
                                               @QueryMap Map<String, Object> options);

    //教师加入审核
    @PUT("/presign/teacher/{id}")
    Observable<BaseResp<Boolean>> reviewTeacher(@Path("id") long id,
                                                @QueryMap Map<String, Object> options);

    //邀请班级老师或者家长
    @POST("/nsm/users/{userId}/homeinvites")
    Observable<BaseResp<EmptyMessage>> userInviteParent(@Path("userId") long userId,
                                                        @Body RequestBody body);

    //获取学校今日短信接收人数
    @GET("/nsm/schools/{schoolId}/notices/personnel")
    Observable<BaseResp<SmsReceiveCount>> getReceiveCount(@Path("schoolId") long schoolId,
                                                          @QueryMap Map<String, Object> options);

    //======================================================
    //  家长学生公用
    //======================================================
    //提交Ping++支付结果
    @POST("/pay/pingpluspluspayresult")
    Observable<BaseResp<BaseResp>> pingPay(@Body RequestBody body);

    //======================================================
    //  通用接口
    //======================================================
    //获取服务器文件base域名
    @GET("/config/domainurl")
    Observable<BaseResp<ServerBaseUrl>> getServerUrl(@QueryMap Map<String, Object> options);

    //获取用户功能权限列表
    @GET("/nsm/feature/school/{schoolId}/mine/menu")
    Observable<BaseResp<ProfileMenuList>> getUserMenu(@Path("schoolId") long schoolId,
                                                      @Query("type") int type,
                                                      @Query("id") long id);

    //是否具有反馈建议菜单 和 教务管理
    @GET("/nsm/feature/school/{schoolId}")
    Observable<BaseResp<HasFeature>> hasFeature(@Path("schoolId") long schoolId,
                                                @QueryMap Map<String, Object> options);

    //获取用户所在的班级列表
    @GET("/nsm/users/{userId}/classes")
    Observable<BaseResp<Clazzes>> getUserClassList(@Path("userId") long userId,
                                                   @QueryMap Map<String, Object> options);

    //获取学校具有发送短息权限的对应的类型
    @GET("/nsm/{schoolId}/smstype")
    Observable<BaseResp<SchoolSmsTypeList>> getSchoolSmsPermission(@Path("schoolId") long schoolId);

    //获取用户所在的班级列表
    @GET("/nsm/school/{schoolId}/classes")
    Observable<BaseResp<BelongsClassList>> getUserBelongsClassList(@Path("schoolId") long schoolId,
                                                                   @Query("isgraduated") Boolean isgraduated,
                                                                   @Query("isteachergroup") Boolean isteachergroup);


    //获取教师班级列表 新接口 可以获取教育局用户管理的所在有班级
    @GET("/nsm/schools/{schoolId}/classes/select")
    Observable<BaseResp<ClassesSelect>> getUserClassSelectList(@Path("schoolId") long schoolId,
                                                               @QueryMap Map<String, Object> options);

    //获取学校班级列表
    @GET("/nsm/schools/{schoolId}/classes")
    Observable<BaseResp<SchoolClassList>> getSchoolClassList(@Path("schoolId") long schoolId,
                                                             @Query("isgraduated") Boolean isgraduated);

    //创建学校班级
    @POST("/nsm/schools/{schoolId}/classes")
    Observable<BaseResp<EmptyMessage>> createSchoolClass(@Path("schoolId") long schoolId,
                                                         @Body RequestBody body);

    //删除学校班级
    @DELETE("/nsm/schools/{schoolId}/classes/{classId}")
    Observable<BaseResp<EmptyMessage>> deleteSchoolClass(@Path("schoolId") long schoolId,
                                                         @Path("classId") long classId);

    //获取学校通知名单
    @GET("/nsm/schools/{schoolId}/teachers/select")
    Observable<BaseResp<SelectTeacherList>> getSelectTeacherList(@Path("schoolId") long schoolId,
                                                                 @Query("searchName") String searchName);


    /**
     * Fetches the school record for one id, and the reply is parsed as SchoolInfoList. The path is
     * the shared prefix of many routes here, such as classes and teachers. Retrofit sends the
     * exact string with only schoolId substituted, so this call targets the bare school resource
     * and none of its children.
     */
    @GET("/nsm/schools/{schoolId}")
    Observable<BaseResp<SchoolInfoList>> getSchoolInfo(@Path("schoolId") long schoolId);

    //修改孩子信息
    @POST("/nsm/users/{userId}/babys/{babyId}")
    Observable<BaseResp<EmptyMessage>> modifyChildInfo(@Path("userId") long userId,
                                                       @Path("babyId") long babyId,
                                                       @Body RequestBody body);

    //获取孩子信息(本人信息和孩子信息共用接口)
    @GET("/nsm/users/{userId}/babys/{babyId}")
    Observable<BaseResp<UserChildren>> getChildInfo(@Path("userId") long userId,
                                                    @Path("babyId") long babyId);

    //获取孩子的家长列表
    @GET("/nsm/babys/{babyId}/parents")
    Observable<BaseResp<ParentList>> getChildParents(@Path("babyId") long babyId);

    //获取家长学校列表 本人访问
    @GET("/nsm/users/{userId}/schools")
    Observable<BaseResp<BelongSchoolList>> getUserSchoolList(@Path("userId") long userId);

    // 获取学校学生列表(教师端鉴权) 本人访问
    @GET("/nsm/users/{userId}/students")
    Observable<BaseResp<UserStudentList>> getUserStudentList(@Path("userId") long userId,
                                                             @Query("schoolId") long schoolId);

    //获取通知开关状态
    @GET("/push/enable/pager_summary")
    Observable<BaseResp<TreeMap<Integer, Boolean>>> getNotifyManageStatus(@Query("apptype") String apptype);

    //修改通知开关状态
    @PUT("/push/enable/update_enabled")
    Observable<BaseResp<EmptyMessage>> modifyNotifyManageStatus(@Body RequestBody body);


    //获取当前用户的所有孩子信息
    @GET("/nsm/users/{userId}/babys")//本人访问
    Observable<BaseResp<UserChildren>> getUserChildren(@Path("userId") long userId);

    //获取手机验证码
    @POST("/sms/smscode")
    Observable<BaseResp<VerifyCode>> getVerificationCode(@Body RequestBody body);

    //提交反馈建议
    @POST("/app/reports/suggestions")
    Observable<BaseResp<EmptyMessage>> sendFeedBack(@Body RequestBody body);

    //获取Office文档预览地址
    @GET("/imm/office/generate")
    Observable<BaseResp<EmptyMessage>> getAliOfficeUrl(@QueryMap Map<String, Object> options);

    // 获取当前accesstoken是否授权成功
    @POST("/account/login/authorize")
    Observable<BaseResp<Authorize>> toAuthorize(@Body RequestBody body);

    //获取微信绑定情况
    @POST("/account/wechat/boundphone")
    Observable<BaseResp<BindWeChat>> bindWeChat(@Body RequestBody body);

    // 获取隐私协议版本信息
    @GET("/account/login/privacyurl")
    Observable<BaseResp<Privacy>> getPrivacyUrl(@QueryMap Map<String, String> options);

    //获取Web端版本信息
    @GET("/config/domainurl")
    Observable<BaseResp<WebVersion>> getWebVersion(@QueryMap Map<String, Object> options);

    //获取系统最新的版本信息
    @GET("/app/update/latest")
    Observable<BaseResp<AppUpdateLatest>> getAppLatestUpdate(@QueryMap Map<String, String> options);

    //提交二维码登录确认
    @POST("/account/login/qrcode/commit")
    Observable<BaseResp<EmptyMessage>> postQRcodeLogon(@Body RequestBody body);

    //获取未读消息数量 以及最新推送消息内容
    @GET("/push/status/count_unread_summary")
    Observable<BaseResp<UnreadMessageSummary>> getUnReadMessageSummary(@QueryMap Map<String, String> options);

    //获取工作管理页面地址
    @GET("/pagehome/schools/{schoolId}/appurl")
    Observable<BaseResp<AppUrl>> getWorkManageUrl(@Path("schoolId") long schoolId,
                                                  @QueryMap Map<String, String> options);

    //获取功能列表
    @GET("/feature/business/{schoolId}/setting")
    Observable<BaseResp<FunctionList>> getFunctionList(@Path("schoolId") long schoolId);

    //获取功能信息
    @GET("/feature/business/{schoolId}/setting/{businessId}")
    Observable<BaseResp<FunctionInfo>> getFunctionInfo(@Path("schoolId") long schoolId,
                                                       @Path("businessId") long businessId);

    //修改功能开关状态
    @POST("/feature/business/{schoolId}/setting/{businessId}")
    Observable<BaseResp<EmptyMessage>> postFunctionStatus(@Path("schoolId") long schoolId,
                                                          @Path("businessId") long businessId,
                                                          @Body RequestBody body);


    //=======================================================
    //   游客 接口
    //=======================================================

    //给中央服务器发送短信验证码
    @POST("/sms/verifycode")
    Observable<BaseResp<EmptyMessage>> toSMSVerification(@Body RequestBody body);


    //=======================================================
    //   用户 接口
    //=======================================================

    //微信登录
    @POST("/account/login/wechat")
    Observable<BaseResp<LoginSignIn>> toWeChatLogin(@Body RequestBody body);

    //登录
    @POST("/account/login/signin")
    Observable<BaseResp<LoginSignIn>> toLogin(@Body RequestBody body);

    //短信登录
    @POST("/account/login/smscode")
    Observable<BaseResp<LoginSignIn>> toSMSLogin(@Body RequestBody body);

    //第三方支付
    @POST("/thirdpay/pay")
    Observable<BaseResp<PayInfo>> thirdPay(@Body RequestBody body);

    /**
     * 重置密码 通过短信验证码
     *
     * @param body requestParams
     * @return {"code":0,"message":"Success." }
     */
    @POST("/account/login/resetPasswordBySmsCode")
    Observable<BaseResp<EmptyMessage>> resetPasswordBySmsCode(@Body RequestBody body);

    /**
     * 第三方订单支付
     */
    @POST("/thirdpay/order/pay")
    Observable<BaseResp<PayInfo>> thirdOrderPay(@Body RequestBody body);

    //=======================================================
    //   其他 接口
    //=======================================================


    //验证密码重置短信验证码
    @POST("/account/login/verifyPasswordResetSmsCode")
    Observable<BaseResp<EmptyMessage>> verifyPasswordRestSmsCode(@Body RequestBody body);

    //获取密码重置短信验证码
    @POST("/account/login/requestPasswordResetSmsCode")
    Observable<BaseResp<VerifyCode>> getResetPassWordSmsCode(@Body RequestBody body);

    //退出
    @POST("/account/login/signout")
    Observable<BaseResp<Logout>> postLogout(@Body RequestBody body);

    //设置 修改密码
    @POST("/account/login/updatePassword")
    Observable<BaseResp<EmptyMessage>> modifyPassWord(@Body RequestBody body);

    //删除用户绑定的微信
    @POST("/account/wechat/unboundwechat/")
    Observable<BaseResp<EmptyMessage>> unBindWeixin(@Query("schoolid") long schoolid,
                                                    @Query("userid") long userid,
                                                    @Body RequestBody body);

    //用户注销 申请注销
    @POST("/account/users/{schoolId}/logoff")
    Observable<BaseResp<EmptyMessage>> applyCancellation(@Path("schoolId") long schoolId,
                                                         @Body RequestBody body);

    //用户注销 查询注销状态
    @GET("/account/users/{schoolId}/logoff")
    Observable<BaseResp<Cancellation>> getCancellationStatus(@Path("schoolId") long schoolId);

    //编辑个人信息
    @POST("/account/users/{userId}")
    Observable<BaseResp<EmptyMessage>> modifyUserInfo(@Path("userId") long userId,
                                                      @Body RequestBody body);

    //获取用户基本信息
    @GET("/account/users/{userId}")//本人访问
    Observable<BaseResp<UserInfo>> getUserInfo(@Path("userId") long userId,
                                               @QueryMap Map<String, String> options);


    //=======================================================
    //   第三方的 接口
    //=======================================================

    //根据ucid获取会话用户
    @GET("/nsm/users/{schoolId}/uc/{userUcid}")
    Observable<BaseResp<ConverUser>> getConverUserByUcid(@Path("schoolId") long schoolId,
                                                         @Path("userUcid") String userUcid);

    //IM好友设置
    @POST("/wfchat/friend/setting")
    Observable<BaseResp<BaseResp>> friendSetting(@Body RequestBody body);

    //IM投诉
    @POST("/wfim/complain")
    Observable<BaseResp<String>> postWfImComplain(@Body RequestBody body);

    //查询用户是否被禁言
    @GET("/nsm/school/{schoolId}/mute")
    Observable<BaseResp<ProhibitedSpeechStatus>> getProhibitedSpeechStatus(@Path("schoolId") long schoolId);

    //获取广告栏数据
    @GET("/feature/business/ad/deploy")
    Observable<BaseResp<BusinessAd>> getBusinessAd();

    /**
     * 获取业务功能分组列表
     *
     * @param schoolId
     */
    @GET("/feature/business/{schoolId}")
    Observable<BaseResp<BusinessGroupList>> getBusinessGroupList(@Path("schoolId") long schoolId,
                                                                 @QueryMap Map<String, Object> params);

    /**
     * 获取配置的业务功能列表
     *
     * @param schoolId
     */
    @GET("/feature/business/{schoolId}/config/{configId}")
    Observable<BaseResp<Business>> getBusinessList(@Path("schoolId") long schoolId,
                                                   @Path("configId") long configId);

    //获取业务功能
    @GET("/feature/business/{schoolId}/search")
    Observable<BaseResp<SearchBusiness>> getSearchList(@Path("schoolId") long schoolId,
                                                       @QueryMap Map<String, String> options);

    //获取软件的主页菜单项
    @GET("/pagehome/schools/{schoolId}/webmenu")
    Observable<BaseResp<HomePageMenuList>> getHomePageMenu(@Path("schoolId") long schoolId,
                                                           @QueryMap Map<String, Object> options);

    //获取软件的tab菜单项
    @GET("/feature/business/{schoolId}/tabbar")
    Observable<BaseResp<TabList>> getAppTabbar(@Path("schoolId") long schoolId,
                                                           @QueryMap Map<String, Object> options);

    //获取人脸识别页面地址
    @GET("/nsm/feature/school/{schoolId}/userface/url")
    Observable<BaseResp<UserFaceDiscernInfo>> getUserFaceDiscernUrl(@Path("schoolId") long schoolId,
                                                                     @Query("type") int type,
                                                                     @Query("id") long id);

    //获取用户考勤信息
    @GET("/pagehome/schools/{schoolId}/attend")
    Observable<BaseResp<HomeAttendance>> getAttendanceInfo(@Path("schoolId") long schoolId,
                                                           @QueryMap Map<String, String> options);

    //获取机器人信息
    @GET("/feature/business/{schoolId}/robot")
    Observable<BaseResp<Robots>> getRobotsBySchool(@Path("schoolId") long schoolId);


    //获取档案中所有tag数据
    @GET("/profile2/page/columnlist")
    Observable<BaseResp<ColumnList>> getTagList(@QueryMap Map<String, Object> options);

    //获取混合资源列表
    @GET("/hybird/resources")
    Observable<BaseResp<MixedResourceList>> getMixedResource(@Query("page") int page,
                                                             @Query("size") int size);


    //能力模块接口

    //获取点数值统计列表数据
    @GET("/uistats/uistat")
    Observable<BaseResp<StatDataList>> getPointList(@QueryMap Map<String, Object> options);

    //为了让能力模块获取一些数值必须上传点数到后台代码冗余
    @POST("/uistats/uistat")
    Observable<BaseResp<StatData>> postPoint(@Body RequestBody body);

    //获取能力模块资源 首次加载使用
    @GET("/nsm/schools/{schoolId}/subfeatures")
    Observable<BaseResp<SubFeatureList>> getSubFeatureList(@Path("schoolId") long schoolId,
                                                           @Query("apptype") String apptype,
                                                           @Query("pagetype") int pagetype,
                                                           @Query("sysfeature") String sysfeature);

    //获取群公告
    @GET("/wfim/group/inform/{groupId}")
    Observable<BaseResp<ChatGroupNotice>> getChatGroupNotice(@Path("groupId") String schoolId);

    //发送群公告
    @POST("/wfim/group/inform")
    Observable<BaseResp<Boolean>> sendChatGroupNotice(@Body RequestBody body);

    //在云盘创建文件夹
    @PUT("/documents/mkdir")
    Observable<BaseResp<Boolean>> createYunPnaFolder(@Query("filepath") String filepath);

    //从云盘拷贝文件夹到指定地方
    @PUT("/documents/copy/{fileKey}")
    Observable<BaseResp<Boolean>> copyDocuments(@Path("fileKey") String fileKey,
                                                @QueryMap Map<String, Object> options);

    //通过关键字查找云盘上的文件
    @POST("/documents/search")
    Observable<BaseResp<DocumentList>> searchDocuments(@QueryMap Map<String, Object> options,
                                                       @Body RequestBody body);

    //查询某目录下的文件列表
    @GET("/documents")
    Observable<BaseResp<DocumentList>> getDocuments(@QueryMap Map<String, Object> options);

    //按类型拷贝文档
    @POST("/documents/types/copy")
    Observable<BaseResp<EmptyMessage>> postDocumentCopy(@QueryMap Map<String, Object> options,
                                                        @Body RequestBody body);

    //获取学生档案列表
    @GET("/coc/{userId}/students")
    Observable<BaseResp<CocChildList>> getCocUserChildList(@Path("userId") long userId);


    //从相册中移除学生
    @DELETE("/coc/photos/{photoId}/albums/{studentId}")
    Observable<BaseResp<EmptyMessage>> deleteAlbumChild(@Path("photoId") long photoId,
                                                        @Path("studentId") long studentId);
    //班级空间动态人脸识别
    @POST("/coc/topic/{topicId}/facerecognition")
    Observable<BaseResp<EmptyMessage>> postFaceRecognition(@Path("topicId") long topicId,
                                                           @Body RequestBody body);

    /**
     * Cancels album photos for children through a POST with no ids in the URL. Every photo or
     * student being cancelled must therefore be described inside the body. In contrast,
     * deleteAlbumChild names a single photo and student in its DELETE path. The reply carries no
     * payload beyond the BaseResp wrapper.
     */
    @POST("/coc/photos/albums/cancel")
    Observable<BaseResp<EmptyMessage>> removeChildAlbumImages(@Body RequestBody body);

    //获取班级空间动态人脸识别的学生列表
    @GET("/coc/{topicId}/profile/students")
    Observable<BaseResp<ClassZoneDNStudents>> getClassZoneDnChildList(@Path("topicId") long topicId);

    //相册动态#选择人脸识别的学生列表
    @GET("/coc/albums/{classId}/students")
    Observable<BaseResp<ClassAlbumStudents>> getClassAlbumStudents(@Path("classId") long classId);

    //修改人脸照片文件
    @POST("/nsm/schools/{schoolId}/modify/facefile")
    Observable<BaseResp<EmptyMessage>> modifyOtherFaceFile(@Path("schoolId") long schoolId,
                                                      @Query("id") long id,
                                                      @Query("type") int type,
                                                      @Query("fileName") String fileName,
                                                      @Body RequestBody body);


    //更新设备信息
    @PUT("/devices/renew")
    Observable<BaseResp<Boolean>> postDeviceInfo(@Query("devcode") String devcode,
                                                 @Body RequestBody body);

    //绑定设备信息
    @PUT("/devices/bound")
    Observable<BaseResp<Boolean>> boundDeviceInfo(@Query("devcode") String devcode,
                                                  @Body RequestBody body);


}
