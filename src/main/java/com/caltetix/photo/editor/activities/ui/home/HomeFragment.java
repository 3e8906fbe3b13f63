/*
 * Builds the home screen and routes taps on its tools. N reads the stored dark flag, picks a
 * theme, inflates the home layout and confirms that each required child view exists. It then logs
 * a screen-view event and fills an image slider and three lists: a grid of tools, a horizontal row
 * of tools, and a vertical list backed by templateCategories, whose categories are requested from
 * ApiService. Tool taps reach onToolSelected, which logs the choice through the MainActivity
 * returned by t(). That method then stores a tool code and asks for storage permission, opens
 * TemplatesActivity, or checks camera permissions with Dexter.
 */
package com.caltetix.photo.editor.activities.ui.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.d1_2;
import androidx.fragment.app.o;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.inapp.AnalyticsHelpers;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.MainActivity;
import com.caltetix.photo.editor.activities.TemplatesActivity;
import com.caltetix.photo.editor.model.TemplateCategoryModel;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.karumi.dexter.Dexter;
import com.smarteist.autoimageslider.SliderView;

import ads.AdManager;

import g8.j2_2;

import theme.ThemeSettings;

import java.util.ArrayList;
import java.util.List;

import callbacks.TemplateResponseListener;

import app.listeners.BackgroundCallbackHandler;
import app.listeners.MainPermissionListener;

import tools.ToolType;

import app.editor.adapter.HomeSliderAdapter;
import app.editor.adapter.HomeToolsAdapter;
import app.editor.adapter.HomeToolsAdapter2;
import app.editor.adapter.TemplateCategoryAdapter;

import api.ApiService;
import api.ServiceLocator;

/**
 * Passes itself as the listener to HomeSliderAdapter, HomeToolsAdapter and HomeToolsAdapter2 when
 * N builds the view, so one instance serves the slider and both tool lists.
 */
public class HomeFragment extends o implements HomeToolsAdapter.ToolListener, HomeToolsAdapter2.HomeToolListener, HomeSliderAdapter.OnCategorySelectedListener {

    /**
     * The tools grid, the horizontal row and the template list are each assigned in N and stay
     * null until N has run once.
     */
    public RecyclerView optionsRecycler;
    public RecyclerView styleRecycler;
    public RecyclerView styleTemplateRecycler;
    /**
     * Fetched from ServiceLocator on every N call and used there to request the template
     * categories.
     */
    public ApiService templateRepository;
    public SliderView imageSlider;
    /**
     * Replaced by a new empty list on every N call and handed to templateAdapter in that same
     * call.
     */
    public List<TemplateCategoryModel> templateCategories;
    public TemplateCategoryAdapter templateAdapter;

    /**
     * Six slide images, passed with sliderLabels to HomeSliderAdapter; both arrays have six
     * entries in matching order, so index 4 holds slide_home_new_5 beside neon.
     */
    public int[] sliderImages = {
            R.drawable.slide_home_new_1,
            R.drawable.slide_home_new_2,
            R.drawable.slide_home_new_3,
            R.drawable.slide_home_new_4,
            R.drawable.slide_home_new_5,
            R.drawable.slide_home_new_6
    };

    /**
     * Labels for the slides; filters appears twice, at indexes 0 and 3, so two slides carry the
     * same label.
     */
    public String[] sliderLabels = {"filters",
            "effects",
            "collage",
            "filters",
            "neon",
            "presets"};

    /**
     * Builds, wires and returns the home view. It throws NullPointerException instead of returning
     * when a required child is absent, and it sends the category request on every run, so a
     * recreated view asks again.
     */
    @Override
    public final View N(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        // The dark flag is read from the private "fotomelon" preferences file, and
        // AdManager.defaultDarkMode is used when the key is absent. It is stored in a static
        // field, so the value outlasts this fragment.
        SharedPreferences settings = v().getSharedPreferences("fotomelon", Context.MODE_PRIVATE);
        ThemeSettings.darkModeEnabled = settings.getBoolean("dark", AdManager.defaultDarkMode);
        // The theme is set here, before the layout is inflated further down, and only ThemeApp or
        // ThemeAppLight is ever chosen.
        if (ThemeSettings.darkModeEnabled)
            v().setTheme(R.style.ThemeApp);
        else
            v().setTheme(R.style.ThemeAppLight);


        // A fresh list on each call means categories from an earlier view are not carried over to
        // the new adapter.
        templateCategories = new ArrayList<>();
        templateRepository = ServiceLocator.getInstance().get(ApiService.class);

        // attachToRoot is false, so the view is not added to container here; it is returned to the
        // caller instead.
        View root = inflater.inflate(R.layout.fragment_home_new, container, false);
        // Every required child view must be present; i holds the id of the first missing one.
        int i = R.id.cardCamera;
        // Worked case: if cardCamera and cardCollage are found but a1.a_2.l yields null for
        // cardCutout, the chain stops with i equal to R.id.cardCutout and control falls through to
        // the throw at the end.
        if (((RelativeLayout) a1.a_2.l(root, R.id.cardCamera)) != null) {
            i = R.id.cardCollage;
            if (((RelativeLayout) a1.a_2.l(root, R.id.cardCollage)) != null) {
                i = R.id.cardCutout;
                if (((RelativeLayout) a1.a_2.l(root, R.id.cardCutout)) != null) {
                    i = R.id.cardEdit;
                    if (((RelativeLayout) a1.a_2.l(root, R.id.cardEdit)) != null) {
                        i = R.id.filter_heading_rl;
                        if (((RelativeLayout) a1.a_2.l(root, R.id.filter_heading_rl)) != null) {
                            i = R.id.image_slider;
                            if (((SliderView) a1.a_2.l(root, R.id.image_slider)) != null) {
                                i = R.id.ll_cut_collage;
                                if (((LinearLayout) a1.a_2.l(root, R.id.ll_cut_collage)) != null) {
                                    i = R.id.ll_edit_camera;
                                    if (((LinearLayout) a1.a_2.l(root, R.id.ll_edit_camera)) != null) {
                                        i = R.id.recyclerViewOptions;
                                        if (((RecyclerView) a1.a_2.l(root, R.id.recyclerViewOptions)) != null) {
                                            i = R.id.recyclerViewStyle;
                                            if (((RecyclerView) a1.a_2.l(root, R.id.recyclerViewStyle)) != null) {
                                                i = R.id.recyclerViewStyleTemplate;
                                                if (((RecyclerView) a1.a_2.l(root, R.id.recyclerViewStyleTemplate)) != null) {
                                                    i = R.id.sqLayout;
                                                    if (((LinearLayout) a1.a_2.l(root, R.id.sqLayout)) != null) {
                                                        i = R.id.template_heading_rl;
                                                        if (((RelativeLayout) a1.a_2.l(root, R.id.template_heading_rl)) != null) {
                                                            i = R.id.trending_title;
                                                            if (((TextView) a1.a_2.l(root, R.id.trending_title)) != null) {
                                                                i = R.id.useful_tool_title;
                                                                if (((TextView) a1.a_2.l(root, R.id.useful_tool_title)) != null) {
                                                                    i = R.id.useful_tools;
                                                                    // Setup runs only when all sixteen checks pass; the
                                                                    // checks go in a fixed order, so adding a required
                                                                    // view means one more nested step with its own i
                                                                    // assignment.
                                                                    if (((RelativeLayout) a1.a_2.l(root, R.id.useful_tools)) != null) {
                                                                        // The layout's root must be a RelativeLayout; any
                                                                        // other root type makes this cast throw
                                                                        // ClassCastException.
                                                                        RelativeLayout rootView = (RelativeLayout) root;
                                                                        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(v());
                                                                        String screen = "Home Tab";
                                                                        // The event carries item_name set to Home Tab, and
                                                                        // its name is built from the same screen string with
                                                                        // SCREEN_VIEW_ as the builder's starting text.
                                                                        Bundle params = AnalyticsHelpers.createBundle("item_name", screen);
                                                                        String eventName = android.support.v4.media.a_2.e(screen, " ", "_",
                                                                                new StringBuilder("SCREEN_VIEW_"));
                                                                        // The event is handed to d1_2.i together with the
                                                                        // measurement object held in analytics.a, with null
                                                                        // as the second argument and false as the last.
                                                                        j2_2 measurement = analytics.a;
                                                                        d1_2.i(measurement, null, eventName, params, false);
                                                                        analytics.a();

                                                                        // The slider, cards and lists are looked up again by
                                                                        // id on rootView; the same ids were checked above
                                                                        // before this point is reached.
                                                                        imageSlider = rootView.findViewById(R.id.image_slider);
                                                                        HomeSliderAdapter adapter = new HomeSliderAdapter(sliderImages, sliderLabels, this);
                                                                        imageSlider.setSliderAdapter(adapter);
                                                                        imageSlider.setIndicatorAnimation(ce.f_2.WORM);
                                                                        imageSlider.setSliderTransformAnimation(wd.a_2.DEPTHTRANSFORMATION);
                                                                        imageSlider.i();

                                                                        // All four cards share one listener taken from
                                                                        // MainActivity; each cast requires t() to return a
                                                                        // MainActivity or it throws ClassCastException.
                                                                        rootView.findViewById(R.id.cardEdit).setOnClickListener(((MainActivity) t()).editClickListener);
                                                                        rootView.findViewById(R.id.cardCamera).setOnClickListener(((MainActivity) t()).editClickListener);
                                                                        rootView.findViewById(R.id.cardCollage).setOnClickListener(((MainActivity) t()).editClickListener);
                                                                        rootView.findViewById(R.id.cardCutout).setOnClickListener(((MainActivity) t()).editClickListener);

                                                                        HomeToolsAdapter adapter2 = new HomeToolsAdapter(this);
                                                                        optionsRecycler = rootView.findViewById(R.id.recyclerViewOptions);
                                                                        v();
                                                                        // Four is passed as the span count, so the tools lay
                                                                        // out four per row.
                                                                        optionsRecycler.setLayoutManager(new GridLayoutManager(4));
                                                                        optionsRecycler.setAdapter(adapter2);

                                                                        HomeToolsAdapter2 adapter3 = new HomeToolsAdapter2(this);
                                                                        styleRecycler = rootView.findViewById(R.id.recyclerViewStyle);
                                                                        v();
                                                                        // The second tool list scrolls horizontally, unlike
                                                                        // the grid above it.
                                                                        styleRecycler.setLayoutManager(new LinearLayoutManager(RecyclerView.HORIZONTAL));
                                                                        styleRecycler.setAdapter(adapter3);

                                                                        templateAdapter = new TemplateCategoryAdapter(templateCategories);
                                                                        styleTemplateRecycler = rootView.findViewById(R.id.recyclerViewStyleTemplate);
                                                                        // setHasFixedSize tells RecyclerView that adapter
                                                                        // changes do not alter its own size, and nested
                                                                        // scrolling is turned off below so this list does
                                                                        // not take part in nested scroll handling.
                                                                        styleTemplateRecycler.setHasFixedSize(true);
                                                                        v();
                                                                        styleTemplateRecycler.setLayoutManager(new LinearLayoutManager(RecyclerView.VERTICAL));
                                                                        styleTemplateRecycler.setAdapter(templateAdapter);
                                                                        styleTemplateRecycler.setNestedScrollingEnabled(false);
                                                                        // templateAdapter and templateCategories are
                                                                        // assigned before this request, so any code that
                                                                        // reaches them through the fragment handed to
                                                                        // TemplateResponseListener finds them set.
                                                                        templateRepository.getTemplateCategories().U(new TemplateResponseListener(this));

                                                                        return rootView;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name, so a missing cardCutout is
        // reported with a name ending in id/cardCutout.
        String res = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(res));
    }


    // Dispatches on the tool's ordinal: logs the choice, stores the tool code and starts it.
    @Override
    public final void onToolSelected(ToolType tool) {
        // The cast throws ClassCastException when t() returns anything but a MainActivity.
        MainActivity activity = (MainActivity) t();
        // Cases key on the ordinal, not the constant, so reordering or inserting ToolType
        // constants shifts which branch runs; ordinals with no case, such as 0, 2 or 3, reach
        // default and do nothing.
        switch (tool.ordinal()) {
            // Most cases follow the same steps: log under "HOME", store an integer tool code in
            // the activity, then call requestStoragePermission(), which must run after the code is set.
            case 1:
                // Worked case: ordinal 1 logs TOOL_PAINT, stores 17 in selectedTool, then requests
                // storage permission.
                activity.analytics.logClick("HOME", "TOOL_PAINT");
                activity.selectedTool = 17;
                activity.requestStoragePermission();
                break;
            case 5:
                activity.analytics.logClick("HOME", "TOOL_BG_BLUR");
                activity.selectedTool = 18;
                activity.requestStoragePermission();
                break;
            case 7:
                activity.analytics.logClick("HOME", "TOOL_MIRROR");
                activity.selectedTool = 16;
                activity.requestStoragePermission();
                break;
            case 10:
                activity.analytics.logClick("HOME", "TOOL_BODY");
                activity.selectedTool = 9;
                activity.requestStoragePermission();
                break;
            case 11:
                activity.analytics.logClick("HOME", "TOOL_TEXT");
                activity.selectedTool = 20;
                activity.requestStoragePermission();
                break;
            case 12:
                activity.analytics.logClick("HOME", "TOOL_FILTER");
                activity.selectedTool = 14;
                activity.requestStoragePermission();
                break;
            case 15:
                activity.analytics.logClick("HOME", "TOOL_MOTION");
                activity.selectedTool = 10;
                activity.requestStoragePermission();
                break;
            case 16:
                activity.analytics.logClick("HOME", "TOOL_BG_CHANGE");
                activity.selectedTool = 6;
                activity.requestStoragePermission();
                break;
            case 18:
                activity.analytics.logClick("HOME", "TOOL_ARTISTIC");
                activity.selectedTool = 11;
                activity.requestStoragePermission();
                break;
            case 19:
                activity.analytics.logClick("HOME", "TOOL_STICKER");
                activity.selectedTool = 15;
                activity.requestStoragePermission();
                break;
            case 20:
                activity.analytics.logClick("HOME", "TOOL_ADJUST");
                activity.selectedTool = 19;
                activity.requestStoragePermission();
                break;
            case 21:
                activity.analytics.logClick("HOME", "TOOL_EFFECT");
                // Tool codes are not unique: EFFECT here and EDITOR under ordinal 54 both store 1.
                activity.selectedTool = 1;
                activity.requestStoragePermission();
                break;
            case 27:
                activity.analytics.logClick("HOME", "TOOL_DRIP");
                activity.selectedTool = 4;
                activity.requestStoragePermission();
                break;
            case 29:
                activity.analytics.logClick("HOME", "TOOL_NEON");
                activity.selectedTool = 5;
                activity.requestStoragePermission();
                break;
            case 34:
                activity.analytics.logClick("HOME", "TOOL_ART");
                activity.selectedTool = 8;
                activity.requestStoragePermission();
                break;
            case 35:
                activity.analytics.logClick("HOME", "TOOL_SCRAPBOOK");
                activity.selectedTool = 12;
                activity.requestStoragePermission();
                break;
            case 36:
                activity.analytics.logClick("HOME", "TOOL_CUTOUT");
                activity.selectedTool = 2;
                activity.requestStoragePermission();
                break;
            case 37:
                activity.analytics.logClick("HOME", "TOOL_FRAME");
                activity.selectedTool = 7;
                activity.requestStoragePermission();
                break;
            case 49:
                activity.analytics.logClick("HOME", "TOOL_PRESETS");
                activity.selectedTool = 13;
                activity.requestStoragePermission();
                break;
            case 50:
                activity.analytics.logClick("HOME", "TOOL_COLLAGE");
                activity.selectedTool = 3;
                activity.requestStoragePermission();
                break;
            case 52:
                activity.analytics.logClick("HOME", "TOOL_TEMPLATE");
                // The template branch sets no tool code and skips the storage request, starting
                // TemplatesActivity directly; selectedTool keeps whatever value it held before.
                activity.startActivity(new Intent(activity, TemplatesActivity.class));
                break;
            case 53:
                activity.analytics.logClick("HOME", "TOOL_OVERLAY");
                activity.selectedTool = 21;
                activity.requestStoragePermission();
                break;
            case 54:
                activity.analytics.logClick("HOME", "TOOL_EDITOR");
                activity.selectedTool = 1;
                activity.requestStoragePermission();
                break;
            case 55: {
                // The camera branch leaves selectedTool unchanged and checks permissions itself
                // instead of calling requestStoragePermission.
                activity.analytics.logClick("HOME", "TOOL_CAMERA");
                String[] permissions = {"android.permission.CAMERA",
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"};
                // From API 29 on only the camera permission is requested.
                String[] requested = Build.VERSION.SDK_INT >= 29
                        ? new String[]{"android.permission.CAMERA"}
                        : permissions;
                // Dexter reports results to MainPermissionListener and errors to a
                // BackgroundCallbackHandler built with 0 and the activity; onSameThread delivers
                // those callbacks on the thread that calls check. On API 28 all three permissions
                // go into the request.
                Dexter.withContext(activity)
                        .withPermissions(requested)
                        .withListener(new MainPermissionListener(activity))
                        .withErrorListener(new BackgroundCallbackHandler(0, activity))
                        .onSameThread().check();
                break;
            }
            // Ordinals without a case end here with no log, no tool code and no permission
            // request.
            default:
                break;
        }
    }

    /**
     * Q only sets the inherited field Z to true and does nothing else.
     */
    @Override
    public final void Q() {
        Z = true;
    }
}
