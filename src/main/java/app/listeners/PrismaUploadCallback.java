package app.listeners;

import android.util.Log;

import com.caltetix.photo.editor.activities.PrismaActivity;
import com.caltetix.photo.editor.activities.PrismaListener;
import com.caltetix.photo.editor.activities.PrismaResultCallback;
import com.caltetix.photo.editor.model.PrismaPostModel;

/**
 * Callback for the prisma upload: on a response with a body it requests the result
 * for the returned submission id, otherwise or on failure it hides the dialog.
 */
public final class PrismaUploadCallback implements rh.d_2<PrismaPostModel> {
    public final PrismaListener holder;
    public final String tag;

    public PrismaUploadCallback(PrismaListener holder, String tag) {
        this.holder = holder;
        this.tag = tag;
    }

    @Override
    public final void d(rh.b_2<PrismaPostModel> call, rh.b0_2<PrismaPostModel> response) {
        PrismaPostModel body = response.b;
        if (body == null) {
            holder.activity.loadingDialog.hide();
            return;
        }
        PrismaActivity activity = holder.activity;
        String submissionId = body.getSubmissionId();
        activity.noAuthApi.getResult(submissionId).U(new PrismaResultCallback(activity, tag, submissionId));
        Log.i("upload Result", body.getSubmissionId());
    }

    @Override
    public final void e(rh.b_2<PrismaPostModel> call, Throwable t) {
        holder.activity.loadingDialog.hide();
    }
}
