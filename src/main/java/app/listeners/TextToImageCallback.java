/*
 * Retrofit callback for a text-to-image request. It logs the response, loads the first output
 * entry into resultImageView through Glide and shows the view, or hides the view when the output
 * list is empty. Failures and null bodies are only logged.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import com.caltetix.photo.editor.activities.StableDiffusionActivity;
import com.caltetix.photo.editor.model.stablediffusion.TextToImageResponseModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TextToImageCallback implements Callback<TextToImageResponseModel> {
    public final StableDiffusionActivity activity;

    public TextToImageCallback(StableDiffusionActivity stableDiffusionActivity) {
        this.activity = stableDiffusionActivity;
    }

    @Override
    public final void onFailure(Call<TextToImageResponseModel> call, Throwable th) {
        Log.i("Response", "Error");
    }

    @Override
    public final void onResponse(Call<TextToImageResponseModel> call, Response<TextToImageResponseModel> apiResponse) {
        Log.i("Response", apiResponse.toString());

        TextToImageResponseModel response = apiResponse.body();
        // Retrofit gives a null body for unsuccessful responses, so server errors also end here
        // with the view left unchanged.
        if (response == null) {
            Log.i("Response", "Error");
            return;
        }

        // Only the first output entry is used; any further entries are ignored.
        if (response.getOutput().size() > 0) {

            // The entry is cast to String and used as the source passed to the Glide request
            // chain.
            String reponseString = (String) response.getOutput().get(0);

            com.bumptech.glide.l_2 requestBuilder = (com.bumptech.glide.l_2) com.bumptech.glide.b_2.c(this.activity).c(this.activity)
                    .l(reponseString).f();
            requestBuilder.E(this.activity.resultImageView);

            // The view is made visible right after the request starts, before the image has
            // arrived.
            this.activity.resultImageView.setVisibility(View.VISIBLE);
        } else {
            // An empty output hides any image left by an earlier response.
            this.activity.resultImageView.setVisibility(View.GONE);
        }
    }
}
