package z2;

import app.json.JsonBody;

import com.caltetix.photo.editor.model.PrismaPostModel;
import com.caltetix.photo.editor.model.PrismaResultModel;

import rh.b_2;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The style-transfer API: upload a picture with a style, then poll its submission for the result.
 */
public interface NoAuthApi {
    /** Uploads the body's "styleId" and "imageBase64Encoded"; answers the submission id. */
    @POST("upload")
    Call<PrismaPostModel> applyStyle(@Body JsonBody body);

    @GET("result/{submissionId}")
    b_2<PrismaResultModel> getResult(@Path("submissionId") String submissionId);

    @GET("result/{submissionId}")
    Call<PrismaResultModel> fetchResult(@Path("submissionId") String submissionId);
}
