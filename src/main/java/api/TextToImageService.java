package api;

import com.caltetix.photo.editor.model.stablediffusion.TextToImageResponseModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The text-to-image API, relative to TextToImageService.BASE_URL: a prompt in, the URLs of the
 * generated pictures out.
 */
public interface TextToImageService {
    String BASE_URL = "https://sd.example/api/v3/";

    /** The body holds "prompt", "width", "height" and "samples". */
    @POST("text2img")
    Call<TextToImageResponseModel> textToImage(@Body Map<String, Object> body);
}
