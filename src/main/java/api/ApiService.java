package api;

import com.caltetix.photo.editor.model.StoreListItemModel;
import com.caltetix.photo.editor.model.TemplateCategoryModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The template and store API, relative to ServiceLocator.BASE_URL.
 */
public interface ApiService {
    /** The categories of the home screens' template feed, each with its templates. */
    @GET("json/template_categories.json")
    Call<List<TemplateCategoryModel>> getTemplateCategories();

    /** The categories of the template screens, each with its templates. */
    @GET("json/templates.json")
    Call<List<TemplateCategoryModel>> getTemplates();

    @GET("json/filters.json")
    Call<List<StoreListItemModel>> getFilters();

    @GET("json/stickers.json")
    Call<List<StoreListItemModel>> getStickers();

    @GET("json/overlays.json")
    Call<List<StoreListItemModel>> getOverlays();
}
