/*
 * Retrofit callback that rebuilds PrismaActivity's style list from a response. The list is
 * cleared, a "none" entry is placed first, each returned style is copied in, and the adapter is
 * told to redraw. A failure leaves the list as it was.
 */
package app.listeners;

import com.caltetix.photo.editor.activities.PrismaActivity;
import com.caltetix.photo.editor.model.PrismaModel;
import com.caltetix.photo.editor.model.PrismaStylesModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public final class PrismaStylesCallback implements Callback<PrismaStylesModel> {
    public final PrismaActivity activity;

    public PrismaStylesCallback(PrismaActivity prismaActivity) {
        this.activity = prismaActivity;
    }

    @Override
    public final void onFailure(Call<PrismaStylesModel> call, Throwable th) {
    }

    @Override
    public final void onResponse(Call<PrismaStylesModel> call, Response<PrismaStylesModel> response) {
        // Retrofit gives a null body for unsuccessful responses; returning early keeps the
        // previous list.
        if (response.body() == null) {
            return;
        }
        this.activity.models.clear();
        // The placeholder sits at index 0, so returned styles start at index 1; two styles make a
        // list of three.
        this.activity.models.add(new PrismaModel("none", "none", "", ""));
        ArrayList<PrismaModel> styles = response.body().getStyles();
        for (int i = 0; i < styles.size(); i++) {
            PrismaModel prismaModel = styles.get(i);
            // Each style is copied into a new PrismaModel built from its four fields.
            this.activity.models.add(new PrismaModel(prismaModel.getId(), prismaModel.getTitle(), prismaModel.getUrl(), prismaModel.getDescription()));
        }
        // Called once after all adds, so the adapter redraws once for the whole list.
        this.activity.adapter.notifyDataSetChanged();
    }
}
