package z2;

import com.caltetix.photo.editor.model.PrismaStylesModel;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The style list of the style-transfer screen.
 */
public interface PhotoApi {
    @GET("styles.json")
    Call<PrismaStylesModel> getFilters();
}
