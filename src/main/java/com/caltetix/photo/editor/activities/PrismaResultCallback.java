/*
 * Polls a style result through Retrofit until the server reports the status finished. A finished
 * result's URL is stored in the activity's filtersJson under key and then loaded by ImageLoadTask.
 * Any other response, including an empty body, fetches url again with a new callback that carries
 * the same key and url. A call failure only hides the loading dialog.
 */
package com.caltetix.photo.editor.activities;

import android.util.Log;

import com.caltetix.photo.editor.model.PrismaResultModel;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PrismaResultCallback implements Callback<PrismaResultModel> {

    public final PrismaActivity activity;
    public final String key;
    public final String url;

    public PrismaResultCallback(final PrismaActivity activity, final String key, final String url) {
        this.activity = activity;
        this.key = key;
        this.url = url;
    }

    @Override
    public final void onResponse(final Call<PrismaResultModel> call, final Response<PrismaResultModel> response) {
        final PrismaResultModel prismaResultModel = response.body();

        if (prismaResultModel != null && prismaResultModel.getStatus().equalsIgnoreCase("finished")) {
            Log.i(" Result", prismaResultModel.getStatus());
            Log.i(" Result url", prismaResultModel.getUrl());

            try {
                // A JSONException here is only printed, and the image still loads.
                this.activity.filtersJson.put(this.key, prismaResultModel.getUrl());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            GPUImageView imageView = this.activity.gpuImageView;
            this.activity.new ImageLoadTask().execute(new String[]{prismaResultModel.getUrl()});
        } else {
            // The retry is enqueued as soon as this response arrives, so polling goes on until a
            // finished status or a call failure.
            this.activity.noAuthApi.fetchResult(this.url)
                    .enqueue(new PrismaResultCallback(activity, key, url));
        }
    }

    @Override
    public final void onFailure(final Call<PrismaResultModel> call, final Throwable t) {
        this.activity.loadingDialog.hide();
    }
}
