/*
 * Five-star rating prompt shown over an activity. onCreate inflates the layout, binds its views
 * into fields and routes star and submit taps to onClick. Tapping a star sets rating, swaps the
 * title and body text, then calls updateStars to redraw the stars, the submit label and the
 * animation. Submit acts on the current rating: 4 or 5 opens the store page and records a rated
 * flag, 1 to 3 opens an email chooser, and 0 shakes the star row. The later button closes the
 * dialog through DismissClickListener.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.airbnb.lottie.LottieAnimationView;

public final class RatingDialog extends Dialog implements View.OnClickListener {

    public final Activity activity;
    public  LottieAnimationView animationView;
    /**
     * Holds the five star views in display order; onCreate fills it, and updateStars reads it by
     * index.
     */
    public  final ImageView[] stars;
    /**
     * Set only in the constructor, to false, so after feedback is sent the dialog is dismissed
     * rather than finishing the activity.
     */
    public  final boolean finishActivity;
    /**
     * Stars chosen, from 0 (none yet) to 5; only onCreate and the star cases of onClick set it.
     */
    public int rating;
    public TextView titleText;
    public TextView submitButton;
    public ViewGroup starContainer;
    public TextView laterButton;
    public TextView ratingText;

    public RatingDialog(Activity activity) {
        super(activity);

        this.stars = new ImageView[5];
        this.activity = activity;
        this.finishActivity = false;
    }


    /**
     * Walks all five stars, then sets the submit label and animation; it uses views bound in
     * onCreate, so it must not run before that.
     */
    public final void updateStars() {
        int i = 0;
        int length = this.stars.length;

        while(true) {
            if (i >= length) {
                // Ratings under 4 get the feedback label because submit sends those to email
                // rather than the store.
                if (this.rating < 4) {
                    this.submitButton.setText(R.string.feedback);
                }else{
                    this.submitButton.setText(R.string.rating_dialog_submit);
                }
                LottieAnimationView lottieView = this.animationView;
                 // Progress is rating out of 5, e.g. rating 3 gives 3 / 5.0 = 0.6 of the
                 // animation.
                 lottieView.setProgress((float)this.rating / 5.0F);
                break;
            }

            // Stars below rating are lit: with rating 2, indexes 0 and 1 get the on icon and 2 to
            // 4 the plain one.
            if (i < this.rating) {
                this.stars[i].setImageResource(R.drawable.ic_round_star_on);
            } else {
                this.stars[i].setImageResource(R.drawable.ic_round_star);
            }

            ++i;
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            // Stars 1 to 3 share the same title and text strings; only 4 and 5 switch to the other
            // pair.
            case R.id.image_view_star_1:
                this.rating = 1;
                this.titleText.setText(this.getContext().getResources().getString(R.string.rating_title_1));
                this.ratingText.setText(this.getContext().getResources().getString(R.string.rating_text_1));
                this.updateStars();
                break;
            case R.id.image_view_star_2:
                this.rating = 2;
                this.titleText.setText(this.getContext().getResources().getString(R.string.rating_title_1));
                this.ratingText.setText(this.getContext().getResources().getString(R.string.rating_text_1));
                this.updateStars();
                break;
            case R.id.image_view_star_3:
                this.rating = 3;
                this.titleText.setText(this.getContext().getResources().getString(R.string.rating_title_1));
                this.ratingText.setText(this.getContext().getResources().getString(R.string.rating_text_1));
                this.updateStars();
                break;
            case R.id.image_view_star_4:
                this.rating = 4;
                this.titleText.setText(this.getContext().getResources().getString(R.string.rating_title_2));
                this.ratingText.setText(this.getContext().getResources().getString(R.string.rating_text_4));
                this.updateStars();
                break;
            case R.id.image_view_star_5:
                this.rating = 5;
                this.titleText.setText(this.getContext().getResources().getString(R.string.rating_title_2));
                this.ratingText.setText(this.getContext().getResources().getString(R.string.rating_text_4));
                this.updateStars();
                break;
            case R.id.textViewSubmit:
                // The threshold 4 matches updateStars, so the label shown always names the action
                // taken here.
                if (this.rating >= 4) {
                    this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.example.app")));
                    // Saves is_rated_2 in the private "APP_EDITOR" file, not in the default
                    // preferences PrefsHelper uses.
                    SharedPreferences.Editor editor = this.activity.getSharedPreferences("APP_EDITOR", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("is_rated_2", true);
                    editor.apply();
                    this.dismiss();
                } else if (this.rating > 0) {
                    Intent intent = new Intent("android.intent.action.SEND");
                    // The message/rfc822 type limits the chooser mostly to email apps.
                    intent.setType("message/rfc822");
                    intent.putExtra("android.intent.extra.EMAIL", new String[]{this.activity.getResources().getString(R.string.feedback)});
                    intent.putExtra("android.intent.extra.SUBJECT", activity.getString(com.karumi.dexter.R.string.app_name));
                    this.activity.startActivity(Intent.createChooser(intent, "Send Email"));

                    // Because finishActivity is always false, this path just dismisses the dialog.
                    if (this.finishActivity) {
                        this.activity.finish();
                    } else {
                        this.dismiss();
                    }
                } else {
                    // A rating of 0 means no star was tapped, so nothing is sent and the star row
                    // shakes as a prompt.
                    this.starContainer.startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.shake));
                }
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_rate);
        // Each creation starts with no rating, so submit shakes until a star is tapped.
        this.rating = 0;
        this.submitButton = (TextView)this.findViewById(R.id.textViewSubmit);
        this.starContainer = (ViewGroup)this.findViewById(R.id.linear_layout_RatingBar);
        this.submitButton.setOnClickListener(this);
        final LottieAnimationView lottieView = (LottieAnimationView)this.findViewById(R.id.lottie_animation_view);
        // Full progress shows the finished animation until the first star tap scales it to the
        // rating.
        lottieView.setProgress(1.0F);
        this.animationView = lottieView;
        TextView titleView = (TextView)this.findViewById(R.id.textViewRateTitle);
        TextView laterView = (TextView)this.findViewById(R.id.textViewLater);

        TextView rateView = (TextView)this.findViewById(R.id.textViewRate);
        this.titleText = titleView;
        this.laterButton = laterView;
        ratingText = rateView;

        ImageView star1 = (ImageView)this.findViewById(R.id.image_view_star_1);
        ImageView star2 = (ImageView)this.findViewById(R.id.image_view_star_2);
        ImageView star3 = (ImageView)this.findViewById(R.id.image_view_star_3);
        ImageView star4 = (ImageView)this.findViewById(R.id.image_view_star_4);
        ImageView star5 = (ImageView)this.findViewById(R.id.image_view_star_5);
        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);

        // The array order must match star numbers, because updateStars lights stars by index.
        stars[0] = star1;
        stars[1] = star2;
        stars[2] = star3;
        stars[3] = star4;
        stars[4] = star5;

        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        this.getWindow().setLayout(-1, -2);
        this.setCanceledOnTouchOutside(false);
        // Neither an outside touch nor back closes the dialog, so it ends only through later or
        // submit.
        this.setCancelable(false);
        // A transparent window background (color 0) leaves only the layout's own background
        // visible.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        laterButton.setOnClickListener(new DismissClickListener(this));
    }

}
