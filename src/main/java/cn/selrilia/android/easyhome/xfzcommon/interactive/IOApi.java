package cn.selrilia.android.easyhome.xfzcommon.interactive;

import cn.selrilia.android.easyhome.xfzcommon.interactive.ali.AliYunSign;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.upload.UploadDoc;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * description: 和文件上传下载相关的网络服务
 */
public interface IOApi {
    // =====文件获取上传和下载链接开始=====
    //上传单文件 自己服务器
    @Multipart
    @POST("/file")
    Observable<BaseResp<UploadDoc>> uploadOneFilePost(@QueryMap Map<String, Object> params, @Part MultipartBody.Part file);

    //更新上传 自己服务器
    @Multipart
    @PUT("/file")
    Observable<BaseResp<UploadDoc>> uploadOneFilePut(@QueryMap Map<String, Object> params, @Part MultipartBody.Part file);

    //上传文档文件
    @Multipart
    @POST("/file/system/upload")
    Observable<BaseResp<UploadDoc>> uploadFileSysNew(@QueryMap Map<String, Object> params, @Part MultipartBody.Part imgFile);

    //从根目录开始上传文件
    @Multipart
    @POST("/documents/docupload")
    Observable<BaseResp<UploadDoc>> uploadDocFileToRootDir(@QueryMap Map<String, Object> params, @Part MultipartBody.Part mFile);


    //从根目录开始上传公共文件
    @Multipart
    @POST("/documents/docupload")
    Observable<BaseResp<UploadDoc>> postDocumentPublic(@QueryMap Map<String, Object> params, @Part MultipartBody.Part mFile);

    //上传文件到文档目录
    @Multipart
    @POST("/documents")
    Observable<BaseResp<UploadDoc>> uploadDocFileToDir(@QueryMap Map<String, Object> params, @Part MultipartBody.Part mFile);

// =====文件获取上传和下载链接结束=====



    // =====阿里云文件上传开始=====
    //获取上传文件签名信息
    @POST("/file/direct/getSignature")
    Observable<BaseResp<List<AliYunSign>>> getUploadFileAliYunInfo(@QueryMap Map<String, Object> params, @Body RequestBody file);

    //上传文件
    @Multipart
    @POST("{aliYunUploadUrl}")
    Observable<BaseResp<UploadDoc>> uploadFileAliYun(@Path("aliYunUploadUrl") String aliYunUploadUrl, @PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);
    // =====阿里云文件上传结束=====


    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);
}
