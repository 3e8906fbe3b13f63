/*
 * Shows a full-screen dialog fragment for adding or editing styled text: the user types into
 * textInput, and the previewText TextView shows the result with the chosen font, color, alignment,
 * padding and background. One ShadowPresets object, textStyle, is the shared state: e0 fills it
 * with defaults when none was set, the click, color and seek-bar handlers change it, and
 * applyTextStyle copies it onto the preview. The tool icons switch the lower area between typing
 * with the keyboard, the font and color panel, and the sizing panel of seek bars. resetIconColors
 * clears the tints before the chosen icon gets the accent color. The save and close icons end the
 * edit through TextEditCallback, which either receives textStyle with the preview's measured size
 * or is told the edit was cancelled.
 */
package app.editor.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.t_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.assets.FontLoader;
import app.editor.adapter.ColorAdapter;
import app.editor.adapter.ColorPickerAdapter;
import app.editor.adapter.FontAdapter;
import app.editor.adapter.FontShadowAdapter;
import text.ShadowPresets;
import app.listeners.MultiCallback;
import app.util.AppUtils;

import ads.LoadingDialog;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.Editor.EditText;

import java.util.ArrayList;
import java.util.List;

import o0.f1_2;
import o0.g0_2;
import o0.v_2;

public class TextFragment extends androidx.fragment.app.n_2 implements View.OnClickListener, FontAdapter.FontListener, FontShadowAdapter.FontListener, ColorAdapter.ColorListener, ColorPickerAdapter.ColorListener, FontLoader.FontCallback {
    /**
     * The one style record read and written by every handler here; textAlign holds View
     * text-alignment constants 2, 3 or 4, and the alpha fields are 0 to 255 values fed to
     * Color.argb.
     */
    public ShadowPresets textStyle;

    public EditText textInput;
    public ImageView closeIcon, saveTextIcon, saveChangeIcon, setIcon;
    public ImageView colorIcon, keyboardIcon, alignLeftIcon, alignCenterIcon, alignRightIcon;
    public InputMethodManager inputMethodManager;
    /**
     * Must be assigned by the caller before close or save is tapped, because onClick calls it
     * without a null check.
     */
    public TextEditCallback callback;
    public LinearLayout changeFontLayout;
    public RelativeLayout fontLayout;
    public ScrollView setScrollView;
    public RecyclerView fontRecycler;
    public FontAdapter fontAdapter;
    public RecyclerView shadowRecycler;
    public FontShadowAdapter shadowAdapter;
    /**
     * Passed to FontAdapter and to FontLoader.applyFont, and dismissed in onFontReady.
     */
    public LoadingDialog styleDialog;
    public SeekBar textOpacitySeekBar;
    public TextView previewText;
    public CheckBox backgroundCheckBox;
    public SeekBar widthSeekBar, heightSeekBar, backgroundOpacitySeekBar, textSizeSeekBar,radiusSeekBar;
    public ConstraintLayout toolsLayout;
    public TextView sizeLabel, colorLabel, backgroundLabel, radiusLabel, widthLabel, heightLabel;
    public RecyclerView colorRecycler,backgroundRecycler;

    // Creates the fragment with its arguments and shows it
    public static TextFragment newInstance(androidx.appcompat.app.c_2 activity) {
        // The resolved white color and the fixed string "Test" go into the bundle under
        // extra_color_code and extra_input_text; anything reading these arguments has to use
        // exactly these key strings.
        int colorCode = d0.a_2.d_2.a(activity, R.color.white);

        Bundle args = new Bundle();
        args.putString("extra_input_text", "Test");
        args.putInt("extra_color_code", colorCode);

        TextFragment fragment = new TextFragment();
        fragment.o0(args);
        fragment.v0(activity.o0(), "TextFragment");
        return fragment;
    }


    /**
     * Window features are requested on the dialog C0 before the layout is inflated, because
     * Android's Window only accepts requestWindowFeature before content is set. The layout is
     * inflated with attachToRoot false and returned.
     */
    @Override
    public final View N(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        C0.requestWindowFeature(Window.FEATURE_NO_TITLE);
        C0.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        return inflater.inflate(R.layout.fragment_text, container, false);
    }


    /**
     * Installs an insets listener on the dialog's decor view. The listener rebuilds each incoming
     * insets object with the values read into left, right and bottom kept and top forced to 0,
     * then passes the rebuilt insets with the decor view to g0_2.h.
     */
    @Override
    public final void X() {
        Z = true;
        View decorView = C0.getWindow().getDecorView();
        // Re-applies the window insets with the top inset set to zero
        v_2 onApplyInsetsListener = new v_2() {
            @Override
            public f1_2 a(View view, f1_2 insets) {
                View decorView = C0.getWindow().getDecorView();
                int left = insets.b();
                int right = insets.c();
                int top = 0;
                int bottom = insets.a();
                f1_2 build = insets.a.l(left, top, right, bottom);
                return g0_2.h(decorView, build);
            }
        };
        g0_2.i_2.u(decorView, onApplyInsetsListener);

    }

    /**
     * -1 is ViewGroup.LayoutParams.MATCH_PARENT for both width and height, so the dialog window
     * fills the screen. ColorDrawable(0) makes the window background fully transparent, so only
     * the inflated layout paints. The null check covers the case where there is no dialog.
     */
    @Override
    public final void c0() {
        super.c0();
        Dialog dialog = C0;
        if (dialog != null) {
            dialog.getWindow().setLayout(-1, -1);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    /**
     * Wires up the inflated layout: it finds the views, sets up the color, background, font and
     * shadow rows, attaches every listener, and calls applyTextStyle last. Running it last means
     * previewText, the seek bars and the align icons are all assigned before applyTextStyle
     * touches them.
     */
    @Override
    public final void e0(View rootView) {
        // Khởi tạo textStyle nếu cần
        if (textStyle == null) {
            // Defaults apply only when no style was set before this runs, so a style handed in for
            // editing is kept. textAlign 4 is View.TEXT_ALIGNMENT_CENTER, and paddingWidth 12 is
            // later converted from dp in applyTextStyle. Both alpha values start fully opaque at
            // 255.
            textStyle = new ShadowPresets();
            textStyle.textSize = 30;
            textStyle.fontName = "36.ttf";
            textStyle.textColor = -1287072;
            textStyle.textAlpha = 255;
            textStyle.backgroundAlpha = 255;
            textStyle.paddingWidth = 12;
            textStyle.selectedIndex = 0;
            textStyle.showBackground = false;
            textStyle.backgroundRadius = 8;
            textStyle.textAlign = 4;
        }

        // Ánh xạ view
        textInput = rootView.findViewById(R.id.add_text_edit_text);
        closeIcon = rootView.findViewById(R.id.image_view_close_text);
        saveTextIcon = rootView.findViewById(R.id.image_view_save_text);
        keyboardIcon = rootView.findViewById(R.id.image_view_keyboard);
        colorIcon = rootView.findViewById(R.id.image_view_color);
        alignLeftIcon = rootView.findViewById(R.id.imageViewAlignLeft);
        alignCenterIcon = rootView.findViewById(R.id.imageViewAlignCenter);
        alignRightIcon = rootView.findViewById(R.id.imageViewAlignRight);
        ImageView imageViewFont = rootView.findViewById(R.id.imageViewFont);
        setIcon = rootView.findViewById(R.id.image_view_set);
        fontLayout = rootView.findViewById(R.id.rlFont);
        sizeLabel = rootView.findViewById(R.id.seekbarSize);
        colorLabel = rootView.findViewById(R.id.seekbarColor);
        backgroundLabel = rootView.findViewById(R.id.seekbarBackground);
        radiusLabel = rootView.findViewById(R.id.seekbarRadius);
        widthLabel = rootView.findViewById(R.id.seekbarWith);
        heightLabel = rootView.findViewById(R.id.seekbarHeight);
        saveChangeIcon = rootView.findViewById(R.id.image_view_save_change);
        changeFontLayout = rootView.findViewById(R.id.scroll_view_change_font_layout);
        toolsLayout = rootView.findViewById(R.id.linear_layout_edit_text_tools);
        fontRecycler = rootView.findViewById(R.id.rvFont);
        shadowRecycler = rootView.findViewById(R.id.rvShadow);
        t_2 activity = j0();
        styleDialog = new LoadingDialog(activity);

        textOpacitySeekBar = rootView.findViewById(R.id.seekbar_text_opacity);
        previewText = rootView.findViewById(R.id.text_view_preview_effect);
        LinearLayout previewContainer = rootView.findViewById(R.id.linear_layout_preview);
        backgroundCheckBox = rootView.findViewById(R.id.checkbox_background);
        widthSeekBar = rootView.findViewById(R.id.seekbar_width);
        heightSeekBar = rootView.findViewById(R.id.seekbar_height);
        backgroundOpacitySeekBar = rootView.findViewById(R.id.seekbar_background_opacity);
        textSizeSeekBar = rootView.findViewById(R.id.seekbar_text_size);
        radiusSeekBar = rootView.findViewById(R.id.seekbar_radius);
        setScrollView = rootView.findViewById(R.id.svSet);
        colorRecycler = rootView.findViewById(R.id.rvColor);
        // Both color rows scroll horizontally. Picks in the first row arrive in onColorSelected,
        // while the background row reports through the ColorPickerAdapter.ColorListener interface.
        colorRecycler.setLayoutManager(new LinearLayoutManager(t(), LinearLayoutManager.HORIZONTAL, false));
        colorRecycler.setAdapter(new ColorAdapter(v(), (ColorAdapter.ColorListener) this, false));
        backgroundRecycler = rootView.findViewById(R.id.rvBg);
        backgroundRecycler.setLayoutManager(new LinearLayoutManager(t(), LinearLayoutManager.HORIZONTAL, false));
        backgroundRecycler.setAdapter(new ColorPickerAdapter(v(), (ColorPickerAdapter.ColorListener) this));
        textInput.setTextFragment(this);

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(keyboardIcon);
        clickableViews.add(colorIcon);
        clickableViews.add(saveChangeIcon);
        clickableViews.add(setIcon);

        // Every tool icon, the three align icons, and the close and save icons share onClick,
        // which dispatches on the view id.
        keyboardIcon.setOnClickListener(this);
        colorIcon.setOnClickListener(this);
        saveChangeIcon.setOnClickListener(this);
        alignLeftIcon.setOnClickListener(this);
        alignCenterIcon.setOnClickListener(this);
        setIcon.setOnClickListener(this);
        alignRightIcon.setOnClickListener(this);
        saveTextIcon.setOnClickListener(this);
        closeIcon.setOnClickListener(this);

        // This setProgress runs before the width listener is attached below, so this first value
        // is not reported. The setProgress calls in onClick and applyTextStyle run after
        // attachment.
        widthSeekBar.setProgress(textStyle.paddingWidth);

        DisplayMetrics metrics = new DisplayMetrics();
        t().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        inputMethodManager = (InputMethodManager) t().getSystemService(Context.INPUT_METHOD_SERVICE);

        // The input gets focus and a fixed 20 sp, centered look; these input settings do not
        // follow textStyle, which styles only the preview.
        textInput.requestFocus();
        textInput.setTextSize(20);
        textInput.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        // Font adapter
        fontRecycler.setLayoutManager(new LinearLayoutManager(v(), LinearLayoutManager.HORIZONTAL, false));
        // Font names come from FontLoader.listFontNames. The adapter also receives the shared
        // styleDialog and a TaskWrapper around this fragment, and font picks come back through the
        // FontListener assigned to its listener field.
        ArrayList<String> fontList = FontLoader.listFontNames();
        fontAdapter = new FontAdapter(v(), fontList, styleDialog, new TaskWrapper(this));
        fontAdapter.listener = this;
        fontRecycler.setAdapter(fontAdapter);

        // Shadow adapter
        shadowRecycler.setLayoutManager(new LinearLayoutManager(v(), RecyclerView.HORIZONTAL, false));
        // The shadow row lists ShadowPresets.getPresets and reports picks through
        // FontShadowAdapter.FontListener on this fragment.
        ArrayList<ShadowPresets> list = ShadowPresets.getPresets();

        shadowAdapter = new FontShadowAdapter(v(), list);
        shadowAdapter.listener = this;
        shadowRecycler.setAdapter(shadowAdapter);

        // Each seek bar, the checkbox and the text input gets its own listener object that wraps
        // this fragment.
        textOpacitySeekBar.setOnSeekBarChangeListener(new TextOpacityListener(this));
        textInput.addTextChangedListener(new ContextHolder(this));
        backgroundCheckBox.setOnCheckedChangeListener(new BackgroundCheckListener(this));
        widthSeekBar.setOnSeekBarChangeListener(new WidthSeekListener(this));
        heightSeekBar.setOnSeekBarChangeListener(new HeightSeekListener(this));
        backgroundOpacitySeekBar.setOnSeekBarChangeListener(new UiUpdateRunnable(this));
        textSizeSeekBar.setOnSeekBarChangeListener(new TextSizeListener(this));
        radiusSeekBar.setOnSeekBarChangeListener(new RadiusSeekListener(this));

        // A keyboard height is read from the "APP_EDITOR" preferences under "height_of_keyboard",
        // where -1 means nothing is stored. Only a positive value leads to a BottomMarginUpdater
        // being posted to a Handler on the current thread's looper, so it runs after this method
        // returns.
        int heightOfKeyboard = k0().getSharedPreferences("APP_EDITOR", Context.MODE_PRIVATE).getInt("height_of_keyboard", -1);
        if (heightOfKeyboard > 0) {
            int heightKeyboard = v().getSharedPreferences("APP_EDITOR", Context.MODE_PRIVATE).getInt("height_of_keyboard", -1);
            Handler handler = new Handler();
            handler.post(new BottomMarginUpdater(this, heightKeyboard));
        }

        // Runs after every view and listener is in place, so the preview and the width and height
        // bars show the starting style.
        applyTextStyle();
    }

    /**
     * Sets a solid text color on both the preview and the style. The shader is cleared from the
     * paint and from textStyle because, while a paint has a shader, the shader supplies the glyph
     * colors and the new color would not show.
     */
    @Override
    public final void onColorSelected(int position, ColorAdapter.ColorItem item) {
        previewText.setTextColor(item.colorValue);
        textStyle.textColor = item.colorValue;
        this.previewText.getPaint().setShader(null);
        textStyle.textShader = null;
    }

    /**
     * Handles the align, close, color-panel, keyboard, save and set icons; each case returns, and
     * unknown ids do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // textAlign uses View text-alignment constants: 2 is TEXT_START, 3 TEXT_END and 4
            // CENTER. The icons are swapped only when the current value differs, so if left (2) is
            // already chosen the icons stay as they are, but the preview is still re-aligned.
            case R.id.imageViewAlignLeft:
                if (textStyle.textAlign == 3 || textStyle.textAlign == 4) {
                    textStyle.textAlign = 2;
                    alignLeftIcon.setImageDrawable(d0.a_2.c_2.b(v(), R.drawable.ic_format_align_left_select));
                    alignCenterIcon.setImageDrawable(d0.a_2.c_2.b(v(), R.drawable.ic_format_align_center));
                    alignRightIcon.setImageDrawable(d0.a_2.c_2.b(v(), R.drawable.ic_format_align_right));
                }

                this.previewText.setTextAlignment(textStyle.textAlign);
                // Setting the text with a trailing space and then trimmed changes it twice, even
                // when the content is unchanged. The end result is the text with leading and
                // trailing whitespace removed.
                this.previewText.setText(this.previewText.getText().toString().trim() + " ");
                this.previewText.setText(this.previewText.getText().toString().trim());
                return;
            case R.id.imageViewAlignCenter:
                if (textStyle.textAlign == 2 || textStyle.textAlign == 3) {
                    textStyle.textAlign = 4;
                    alignCenterIcon.setImageDrawable(d0.a_2.c_2.b(v(), R.drawable.ic_format_align_center_select));
                    alignLeftIcon.setImageDrawable(d0.a_2.c_2.b(v(), R.drawable.ic_format_align_left));
                    alignRightIcon.setImageDrawable(d0.a_2.c_2.b(v(), R.drawable.ic_format_align_right));
                }
                this.previewText.setTextAlignment(textStyle.textAlign);
                this.previewText.setText(this.previewText.getText().toString().trim() + " ");
                this.previewText.setText(this.previewText.getText().toString().trim());
                return;
            case R.id.imageViewAlignRight:
                if (textStyle.textAlign == 4 || textStyle.textAlign == 2) {
                    textStyle.textAlign = 3;
                    alignLeftIcon.setImageDrawable(d0.a_2.c_2.b(v(), R.drawable.ic_format_align_left));
                    alignCenterIcon.setImageDrawable(d0.a_2.c_2.b(v(), R.drawable.ic_format_align_center));
                    alignRightIcon.setImageDrawable(d0.a_2.c_2.b(v(), R.drawable.ic_format_align_right_select));
                }

                this.previewText.setTextAlignment(textStyle.textAlign);
                this.previewText.setText(this.previewText.getText().toString().trim() + " ");
                this.previewText.setText(this.previewText.getText().toString().trim());
                return;
            // Hides the keyboard, reports onCancel, then calls s0(false, false).
            case R.id.image_view_close_text:
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                callback.onCancel();
                s0(false, false);
                return;

            // Shows the font and color area and hides the sizing scroll view. The input is made
            // unfocusable, unclickable and GONE. Both adapters' selection fields are seeded from
            // textStyle.selectedIndex, and the checkbox from showBackground.
            case R.id.image_view_color:
                resetIconColors();
                colorIcon.setColorFilter(d0.a_2.d_2.a(t(), R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                changeFontLayout.setVisibility(View.VISIBLE);
                fontLayout.setVisibility(View.VISIBLE);
                setScrollView.setVisibility(View.GONE);
                textInput.setFocusable(false);
                textInput.setFocusableInTouchMode(false);
                textInput.setClickable(false);
                textInput.setVisibility(View.GONE);
                this.shadowAdapter.selectedIndex = textStyle.selectedIndex;
                fontAdapter.selectedPosition = this.shadowAdapter.selectedIndex;
                backgroundCheckBox.setChecked(textStyle.showBackground);
                backgroundCheckBox.setChecked(textStyle.showBackground);
                return;

            // Undoes the color and set panels' changes to textInput. toggleSoftInput(2, 0) passes
            // InputMethodManager.SHOW_FORCED.
            case R.id.image_view_keyboard:
                resetIconColors();
                keyboardIcon.setColorFilter(d0.a_2.d_2.a(t(), R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                this.textInput.setFocusable(true);
                this.textInput.setFocusableInTouchMode(true);
                this.textInput.setClickable(true);
                this.textInput.setVisibility(View.VISIBLE);
                this.textInput.requestFocus();
                inputMethodManager.toggleSoftInput(2, 0);
                return;

            // Both save icons share this path. Only a non-null, non-empty textStyle.text counts as
            // content: the preview's measured width and height are then stored in the style before
            // onSave, so the receiver gets the laid-out size. Null or empty text takes the cancel
            // route instead. Any exception, including one from an unset callback, is caught and
            // logged under the tag TextEdit, and s0 is then not reached.
            case R.id.image_view_save_change:
            case R.id.image_view_save_text:
                resetIconColors();
                saveChangeIcon.setColorFilter(d0.a_2.d_2.a(t(), R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                try {
                    if ((!(this.textStyle.text == null)) && this.textStyle.text.length() != 0) {
                        this.textStyle.textWidth = this.previewText.getMeasuredWidth();
                        this.textStyle.textHeight = this.previewText.getMeasuredHeight();
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        callback.onSave(this.textStyle);
                        s0(false, false);
                    } else {
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        callback.onCancel();
                        s0(false, false);
                    }
                } catch (Exception e) {
                    Log.i("TextEdit", e.getMessage());
                }

                return;
            // Shows the sizing scroll view and loads every control from textStyle. The opacity
            // bars are inverted: progress is 255 minus alpha, so alpha 255 gives progress 0 and
            // alpha 100 gives 155. SeekBar reports a changed progress to the listeners attached in
            // e0, with fromUser false.
            case R.id.image_view_set:
                resetIconColors();
                setIcon.setColorFilter(d0.a_2.d_2.a(t(), R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                fontLayout.setVisibility(View.GONE);
                setScrollView.setVisibility(View.VISIBLE);
                changeFontLayout.setVisibility(View.VISIBLE);
                textInput.setFocusable(false);
                textInput.setFocusableInTouchMode(false);
                textInput.setClickable(false);
                textInput.setVisibility(View.GONE);
                backgroundOpacitySeekBar.setProgress(255 - this.textStyle.backgroundAlpha);
                textSizeSeekBar.setProgress(this.textStyle.textSize);
                radiusSeekBar.setProgress(this.textStyle.backgroundRadius);
                widthSeekBar.setProgress(this.textStyle.paddingWidth);
                heightSeekBar.setProgress(this.textStyle.paddingHeight);
                textOpacitySeekBar.setProgress(255 - this.textStyle.textAlpha);
                backgroundCheckBox.setChecked(this.textStyle.showBackground);
                backgroundCheckBox.setChecked(this.textStyle.showBackground);
                return;
            default:
                return;
        }
    }

    /**
     * Copies every textStyle field onto previewText, and the text onto textInput, in a fixed
     * order. Each step reads only textStyle and sets views, so it can run again after any style
     * change.
     */
    public final void applyTextStyle() {
        // These steps run only when showBackground is set, and each later step replaces the
        // earlier background: first a plain color if it is non-zero, then that color with its
        // alpha replaced by backgroundAlpha, then a rounded GradientDrawable in that same color
        // when backgroundRadius is positive. Example: color 0xFF336699 with alpha 128 and radius 8
        // ends as a drawable of argb(128, 0x33, 0x66, 0x99) with 8 dp corners converted to pixels.
        if (this.textStyle.showBackground) {
            if (this.textStyle.backgroundColor != 0) {
                this.previewText.setBackgroundColor(this.textStyle.backgroundColor);
            }
            if (this.textStyle.backgroundAlpha < 255) {
                this.previewText.setBackgroundColor(Color.argb(this.textStyle.backgroundAlpha, Color.red(this.textStyle.backgroundColor), Color.green(this.textStyle.backgroundColor), Color.blue(this.textStyle.backgroundColor)));
            }
            if (this.textStyle.backgroundRadius > 0) {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(AppUtils.dpToPxWithContext(k0(), this.textStyle.backgroundRadius));
                drawable.setColor(Color.argb(this.textStyle.backgroundAlpha, Color.red(this.textStyle.backgroundColor), Color.green(this.textStyle.backgroundColor), Color.blue(this.textStyle.backgroundColor)));
                this.previewText.setBackground(drawable);
            }
        }
        // Vertical padding uses paddingHeight as raw pixels and keeps the current horizontal
        // padding. The height bar is synced only when the value is positive.
        if (this.textStyle.paddingHeight > 0) {
            this.previewText.setPadding(this.previewText.getPaddingLeft(), this.textStyle.paddingHeight,
                    this.previewText.getPaddingRight(), this.textStyle.paddingHeight);
            this.heightSeekBar.setProgress(this.textStyle.paddingHeight);
        }
        // This raw-pixel horizontal padding is replaced by the dp-converted setPadding further
        // down, which runs for every value, 0 included.
        if (this.textStyle.paddingWidth > 0) {
            this.previewText.setPadding(this.textStyle.paddingWidth, this.previewText.getPaddingTop(),
                    this.textStyle.paddingWidth, this.previewText.getPaddingBottom());
            this.widthSeekBar.setProgress(this.textStyle.paddingWidth);
        }
        // A null text leaves both views as they are; otherwise the preview and the input both
        // receive it, and setting it on textInput also reaches the text listener attached in e0.
        if (this.textStyle.text != null) {
            this.previewText.setText(this.textStyle.text);
            this.textInput.setText(this.textStyle.text);
        }
        // The shader is drawn through a software layer. Because the shader supplies the glyph
        // colors, onColorSelected clears it before a solid color can take effect.
        if (this.textStyle.textShader != null) {
            this.previewText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            this.previewText.getPaint().setShader(this.textStyle.textShader);
        }

        // Only the icon for the current alignment is switched to its selected drawable; the other
        // two keep whatever drawable they already have.
        if (this.textStyle.textAlign == 4) {
            alignCenterIcon.setImageDrawable(d0.a_2.c_2.b(v(), R.drawable.ic_format_align_center_select));
        } else if (this.textStyle.textAlign == 3) {
            alignRightIcon.setImageDrawable(d0.a_2.c_2.b(v(), R.drawable.ic_format_align_right_select));
        } else if (this.textStyle.textAlign == 2) {
            alignLeftIcon.setImageDrawable(d0.a_2.c_2.b(v(), R.drawable.ic_format_align_left_select));
        }

        // Horizontal padding ends here as paddingWidth dp converted to pixels on both sides. Top
        // and bottom padding are kept from the earlier steps.
        previewText.setPadding(
                AppUtils.dpToPxWithContext(v(), textStyle.paddingWidth),
                previewText.getPaddingTop(),
                AppUtils.dpToPxWithContext(v(), textStyle.paddingWidth),
                previewText.getPaddingBottom()
        );

        // setTextSize with a single float takes sp, so textSize 30 means 30 sp. The font is
        // applied last through FontLoader with styleDialog, the same dialog that onFontReady
        // dismisses.
        previewText.setTextColor(textStyle.textColor);
        previewText.setTextAlignment(textStyle.textAlign);
        previewText.setTextSize(textStyle.textSize);
        FontLoader.applyFont(v(), previewText, new MultiCallback(this), styleDialog, textStyle.fontName);
        previewText.invalidate();
    }

    /**
     * Resolves the theme's iconColor attribute, following references, and tints the keyboard,
     * color, set and save icons with it, so the caller can then give one of them the accent color.
     * ImageView.setColorFilter(int) uses SRC_ATOP, unlike the SRC_IN mode used for the accent. The
     * align icons are not touched.
     */
    public final void resetIconColors() {
        TypedValue typedValue = new TypedValue();
        t().getTheme().resolveAttribute(R.attr.iconColor, typedValue, true);
        int color = typedValue.data;
        keyboardIcon.setColorFilter(color);
        colorIcon.setColorFilter(color);
        setIcon.setColorFilter(color);
        saveChangeIcon.setColorFilter(color);
    }

    @Override
    public final void H() {
        Z = true;
    }

    /**
     * Dismisses styleDialog whether or not loading succeeded, so the dialog does not stay up after
     * a failed font.
     */
    @Override
    public final void onFontReady(boolean success) {
        styleDialog.dismiss();

    }

    /**
     * Receives the outcome of an edit: onCancel when the user closes or saves with empty text, and
     * onSave with the edited style, including the preview's measured textWidth and textHeight.
     */
    public interface TextEditCallback {

        void onCancel();

        void onSave(ShadowPresets textStyle);

    }
}
