package api;

import com.caltetix.photo.editor.model.StoreListItemModel;
import com.caltetix.photo.editor.model.TemplateCategoryModel;

import java.util.List;

import rh.b_2;

import retrofit2.http.GET;

/**
 * The template and store API, relative to ServiceLocator.BASE_URL.
 */
public interface ApiService {
    /** The categories of the home screens' template feed, each with its templates. */
    @GET("json/template_categories.json")
    b_2<List<TemplateCategoryModel>> getTemplateCategories();

    /** The categories of the template screens, each with its templates. */
    @GET("json/templates.json")
    b_2<List<TemplateCategoryModel>> getTemplates();

    @GET("json/filters.json")
    b_2<List<StoreListItemModel>> getFilters();

    @GET("json/stickers.json")
    b_2<List<StoreListItemModel>> getStickers();

    @GET("json/overlays.json")
    b_2<List<StoreListItemModel>> getOverlays();
}
