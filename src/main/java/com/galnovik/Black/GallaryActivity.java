/*
 * Loads a photo whose path arrives in the launching intent, previews it on a GPU view through a
 * chain of filters, and saves the filtered result as a JPEG before offering a share panel. One
 * slider edits whichever value slider_mode points at, and every change rebuilds the whole filter
 * group through getFilters and RefreshFilters. SaveTask reruns that same getFilters chain on the
 * loaded bitmap off the UI thread and stores the written file in ShareFile, which each share
 * button hands to SocialShare. save_screen_backed records whether the share panel is showing, so
 * Back closes the panel before it leaves the screen.
 */
package com.galnovik.Black;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rey.material.widget.ProgressView;
import com.rey.material.widget.Slider;
import com.galnovik.Black.Utils.SocialShare;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

public class GallaryActivity extends AppCompatActivity {
    private GPUImageView imageView;
    private RecyclerView recyclerView;
    /**
     * Filled by PrepareFiltersData with 30 blank entries; an entry's index is the position the
     * adapter reports on a click.
     */
    private List<Filters_attributes> filtersList = new ArrayList<>();
    private Filters_Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Index of the chosen filter, passed to Filters.ChooseFilter on every rebuild; 0 until the
     * user taps an entry.
     */
    private int FILTER_POSITION = 0;
    private Filters filters = new Filters(GallaryActivity.this);
    /**
     * Stays null until Glide delivers the bitmap, and GallerySaveClick ignores clicks until then.
     */
    private Bitmap SavedImg;
    private Slider opacitySlider;
    /**
     * Each value is a slider position from 0 to 100 that range() maps onto the filter's own scale.
     * With these defaults, contrast 50 gives 1.0, brightness 50 gives 0.0, saturation 50 gives
     * 1.0, white balance 50 gives 5000, sharpness 0 gives 0.0, shadow 0 gives 0.0 and highlight 0
     * gives 1.0.
     */
    private int FilterOpacity = 100;
    private int ContrastOpacity = 50;
    private int SaturationOpacity = 50;
    private int SharpnessOpacity = 0;
    private int ShadowOpacity = 0;
    private int HightlightOpacity = 0;
    private int WBOpacity = 50;
    private int BrightnessOpacity = 50;
    private float x1, x2;

    private ProgressView progressBar;

    private ImageView contrast_btn;
    private ImageView brightness_btn;
    private ImageView saturation_btn;
    private ImageView hightlight_btn;
    private ImageView sharpen_btn;
    private ImageView shadow_btn;
    private ImageView wb_btn;
    private ImageView filters_btn;
    private ImageView adjust_btn;
    private ImageView MoreBtn;
    private ImageView FBBtn;
    private ImageView InstaBtn;
    private ImageView WhatsBtn;
    private ImageView TwitterBtn;
    private ImageView LineBtn;
    private ImageView SaveBtn;
    private ImageView BackBtn;
    private ImageView ResetBtn;
    /**
     * The array order sets the 1-based IDs used by AdjButtonsSelected and by the click switch in
     * onCreate: 1 contrast, 2 brightness, 3 saturation, 4 sharpen, 5 highlight, 6 shadow, 7 white
     * balance.
     */
    private ImageView[] Adjbtns = new ImageView[7];
    private ImageView BG_imgV;
    private File ShareFile;
    /**
     * True while the share panel is not open, so Back leaves the screen. False from a save click
     * until the panel is closed or the save fails.
     */
    private boolean save_screen_backed = true;

    HorizontalScrollView Adjust_layout;

    /**
     * Chooses which field the shared slider writes to, and which value it is reset to when the tab
     * or adjustment changes.
     */
    SLIDER_MODE slider_mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallary);
        progressBar = (ProgressView) findViewById(R.id.Gallery_loadingBar);
        contrast_btn = (ImageView) findViewById(R.id.Gallary_Contrast_btn);
        brightness_btn = (ImageView) findViewById(R.id.Gallary_Exposure_btn);
        saturation_btn = (ImageView) findViewById(R.id.Gallary_Saturation_btn);
        hightlight_btn = (ImageView) findViewById(R.id.Gallary_Highlight_btn);
        sharpen_btn = (ImageView) findViewById(R.id.Gallary_Sharpen_btn);
        shadow_btn = (ImageView) findViewById(R.id.Gallary_Shadow_btn);
        wb_btn = (ImageView) findViewById(R.id.Gallary_WB_btn);

        // The screen opens on the filters tab, so reset is hidden until GallaryAdjustBtnClick
        // shows it.
        findViewById(R.id.Gallary_Adjust_reset_btn).setVisibility(View.INVISIBLE);

        filters_btn = (ImageView) findViewById(R.id.Gallary_filters_btn);
        adjust_btn = (ImageView) findViewById(R.id.Gallary_adjust_btn);
        adjust_btn.setAlpha(0.5f);

        Adjbtns[0] = contrast_btn;
        Adjbtns[1] = brightness_btn;
        Adjbtns[2] = saturation_btn;
        Adjbtns[3] = sharpen_btn;
        Adjbtns[4] = hightlight_btn;
        Adjbtns[5] = shadow_btn;
        Adjbtns[6] = wb_btn;

        // Marks contrast in advance, because the adjust panel always opens on contrast.
        AdjButtonsSelected(1);

        Adjust_layout = (HorizontalScrollView) findViewById(R.id.Gallary_Adjust_panel);
        Adjust_layout.setVisibility(View.INVISIBLE);
        imageView = (GPUImageView) findViewById(R.id.Gallary_Gpu);
        // Kept hidden until the pre-draw listener in FetchImage has sized it to the laid-out
        // bitmap.
        imageView.setVisibility(View.INVISIBLE);

        recyclerView = (RecyclerView) findViewById(R.id.Gallary_recycler_view);
        opacitySlider = (Slider) findViewById(R.id.GallarySlider);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        mAdapter = new Filters_Adapter(filtersList, new Filters_Adapter.FiltersAdapterListener() {
            @Override
            public void FilterOnClick(View v, int position) {
                // Storing the position before the refresh is what makes getFilters pick the new
                // filter; FilterOpacity is kept as it was.
                FILTER_POSITION = position;
                RefreshFilters();
                recyclerView.smoothScrollToPosition(FILTER_POSITION);
            }
        }, GallaryActivity.this);

        mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        // Glide loads the image asynchronously, so the bitmap arrives after onCreate has returned.
        FetchImage();
        PrepareFiltersData();

        findViewById(R.id.Gallery_Share_panel).setVisibility(View.INVISIBLE);
        findViewById(R.id.Gallery_Share_panel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the open panel closes it. Clearing clickable lets taps through once it
                // is hidden, and the flag lets Back leave the screen again.
                LayoutAnimations.SlideBarHide(findViewById(R.id.Gallery_Share_panel));
                v.setClickable(false);
                save_screen_backed = true;
            }
        });

        // Matches the filters tab, which starts highlighted with adjust_btn dimmed.
        slider_mode = SLIDER_MODE.FILTER;
        opacitySlider.setOnPositionChangeListener(new Slider.OnPositionChangeListener() {
            @Override
            public void onPositionChanged(Slider view, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue) {
                // The new value goes only into the field for the current mode; RefreshFilters then
                // rebuilds the full group from all the stored fields.
                switch (slider_mode) {
                    case FILTER:
                        FilterOpacity = newValue;
                        break;
                    case CONTRAST:
                        ContrastOpacity = newValue;
                        break;
                    case SATURATION:
                        SaturationOpacity = newValue;
                        break;
                    case SHARPNESS:
                        SharpnessOpacity = newValue;
                        break;
                    case SHADOW:
                        ShadowOpacity = newValue;
                        break;
                    case HIGHLIGHT:
                        HightlightOpacity = newValue;
                        break;
                    case WB:
                        WBOpacity = newValue;
                        break;
                    case BRIGHTNESS:
                        BrightnessOpacity = newValue;
                        break;
                }
                RefreshFilters();
            }
        });

        for (int x = 0; x < Adjbtns.length; x++) {
            // A separate final copy per iteration gives each listener its own 1-based ID; the loop
            // variable itself cannot be captured.
            final int b = x + 1;
            Adjbtns[x].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdjButtonsSelected(b);
                    switch (b) {
                        case 1:
                            slider_mode = SLIDER_MODE.CONTRAST;
                            opacitySlider.setValue(ContrastOpacity, true);
                            break;
                        case 2:
                            slider_mode = SLIDER_MODE.BRIGHTNESS;
                            opacitySlider.setValue(BrightnessOpacity, true);
                            break;
                        case 3:
                            slider_mode = SLIDER_MODE.SATURATION;
                            opacitySlider.setValue(SaturationOpacity, true);
                            break;
                        case 4:
                            slider_mode = SLIDER_MODE.SHARPNESS;
                            opacitySlider.setValue(SharpnessOpacity, true);
                            break;
                        case 5:
                            slider_mode = SLIDER_MODE.HIGHLIGHT;
                            opacitySlider.setValue(HightlightOpacity, true);
                            break;
                        case 6:
                            slider_mode = SLIDER_MODE.SHADOW;
                            opacitySlider.setValue(ShadowOpacity, true);
                            break;
                        case 7:
                            slider_mode = SLIDER_MODE.WB;
                            opacitySlider.setValue(WBOpacity, true);
                            break;
                    }
                }
            });
        }
        // Builds the first group from the defaults so the preview has a filter chain before any
        // slider moves.
        RefreshFilters();

        MoreBtn = (ImageView) findViewById(R.id.Gallery_share_more);
        FBBtn = (ImageView) findViewById(R.id.Gallery_share_fb);
        InstaBtn = (ImageView) findViewById(R.id.Gallery_share_insta);
        WhatsBtn = (ImageView) findViewById(R.id.Gallery_share_whatsapp);
        TwitterBtn = (ImageView) findViewById(R.id.Gallery_share_twitter);
        LineBtn = (ImageView) findViewById(R.id.Gallery_share_line);
        ResetBtn = (ImageView) findViewById(R.id.Gallary_Adjust_reset_btn);

        SaveBtn = (ImageView) findViewById(R.id.Gallary_save_btn);
        BackBtn = (ImageView) findViewById(R.id.Gallary_back_btn);

        TwitterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GalleryTwitterClick();
            }
        });

        WhatsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GalleryWhatsappClick();
            }
        });

        LineBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GalleryLineClick();
            }
        });

        MoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GalleryMoreClick();
            }
        });

        FBBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GalleryFBClick();
            }
        });

        InstaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GalleryInstaClick();
            }
        });

        adjust_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GallaryAdjustBtnClick();
            }
        });

        filters_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GallaryFiltersBtnClick();
            }
        });

        SaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GallerySaveClick();
            }
        });

        ResetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GallaryAdjustResetClick();
            }
        });
        BackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GalleryBackClick();
            }
        });
    }

    private void PrepareFiltersData() {
        Filters_attributes filters_attributes;
        // Runs for x = 0 through 29 inclusive, giving 30 entries.
        for (int x = 0; x <= 29; x++) {
            filters_attributes = new Filters_attributes();
            filtersList.add(filters_attributes);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void RefreshFilters() {
        // A fresh group replaces the old one on each change, so the view never holds a partly
        // updated chain.
        imageView.setFilter(getFilters());
    }

    private GPUImageFilterGroup getFilters() {
        GPUImageFilterGroup filtersGroup = new GPUImageFilterGroup();
        // Added first, so GPUImageFilterGroup runs the chosen filter before the adjustments that
        // follow in the order they are added.
        filtersGroup.addFilter(Filters.ChooseFilter(FILTER_POSITION, FilterOpacity, 50, 50, 50, false, false, false, true, getResources()));
        filtersGroup.addFilter(new GPUImageContrastFilter(range(ContrastOpacity, 0.5f, 1.5f)));
        // The highlight range runs backwards: slider 0 gives 1.0 and slider 100 gives 0.0, so
        // raising the slider lowers the highlight value.
        filtersGroup.addFilter(new GPUImageHighlightShadowFilter(range(ShadowOpacity, 0.0f, 1.0f), range(HightlightOpacity, 1.0f, 0.0f)));
        filtersGroup.addFilter(new GPUImageBrightnessFilter(range(BrightnessOpacity, -0.4f, 0.4f)));
        filtersGroup.addFilter(new GPUImageSaturationFilter(range(SaturationOpacity, 0.0f, 2.0f)));
        filtersGroup.addFilter(new GPUImageSharpenFilter(range(SharpnessOpacity, 0.0f, 2.0f)));
        GPUImageWhiteBalanceFilter whiteBalanceFilter = new GPUImageWhiteBalanceFilter();
        // Slider 0 to 100 maps to a temperature of 3000 to 7000; for example, 25 gives 4000 * 25 /
        // 100 + 3000 = 4000.
        whiteBalanceFilter.setTemperature(range(WBOpacity, 3000, 7000));
        filtersGroup.addFilter(whiteBalanceFilter);
        return filtersGroup;
    }

    // Maps a 0..100 slider percentage linearly onto [start, end]
    protected static float range(int percentage, float start, float end) {
        // Example for contrast at 75: (1.5 - 0.5) * 75 / 100 + 0.5 = 1.25. A reversed pair such as
        // (1.0, 0.0) works the same way, since end - start is then negative.
        return ((end - start) * percentage) / 100.0f + start;
    }


    /**
     * Restores every adjustment default but keeps the chosen filter and FilterOpacity. It then
     * moves the slider to the current mode's restored value so the control and the preview agree.
     */
    public void GallaryAdjustResetClick() {
        ContrastOpacity = 50;
        BrightnessOpacity = 50;
        SaturationOpacity = 50;
        SharpnessOpacity = 0;
        HightlightOpacity = 0;
        ShadowOpacity = 0;
        WBOpacity = 50;

        switch (slider_mode) {
            case FILTER:
                opacitySlider.setValue(FilterOpacity, true);
                break;
            case CONTRAST:
                opacitySlider.setValue(ContrastOpacity, true);
                break;
            case SATURATION:
                opacitySlider.setValue(SaturationOpacity, true);
                break;
            case SHARPNESS:
                opacitySlider.setValue(SharpnessOpacity, true);
                break;
            case SHADOW:
                opacitySlider.setValue(ShadowOpacity, true);
                break;
            case HIGHLIGHT:
                opacitySlider.setValue(HightlightOpacity, true);
                break;
            case WB:
                opacitySlider.setValue(WBOpacity, true);
                break;
            case BRIGHTNESS:
                opacitySlider.setValue(BrightnessOpacity, true);
                break;
        }
        RefreshFilters();
    }

    @Override
    public void onBackPressed() {
        // With the share panel closed, Back finishes the screen with a slide animation; otherwise
        // it only hides the panel and clears its clickable state.
        if (save_screen_backed) {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        } else {
            LayoutAnimations.SlideBarHide(findViewById(R.id.Gallery_Share_panel));
            findViewById(R.id.Gallery_Share_panel).setClickable(false);
            save_screen_backed = true;
        }
    }

    /**
     * ID must be 1 to 7, matching the Adjbtns order; every button is dimmed and then the selected
     * one is shown at full alpha.
     */
    public void AdjButtonsSelected(int ID) {
        for (int x = 0; x < Adjbtns.length; x++) {
            Adjbtns[x].setAlpha(0.5f);
        }
        Adjbtns[ID - 1].setAlpha(1.0f);
    }

    /**
     * Opening the adjust tab always starts on contrast, whatever adjustment was last selected.
     */
    public void GallaryAdjustBtnClick() {
        findViewById(R.id.Gallary_Adjust_reset_btn).setVisibility(View.VISIBLE);
        filters_btn.setAlpha(0.5f);
        adjust_btn.setAlpha(1.0f);
        LayoutAnimations.toolBarShow(findViewById(R.id.Gallary_Adjust_panel));
        LayoutAnimations.toolBarHide(findViewById(R.id.Gallary_recycler_view));
        slider_mode = SLIDER_MODE.CONTRAST;
        opacitySlider.setValue(ContrastOpacity, true);
        AdjButtonsSelected(1);
    }

    /**
     * Returning to filters points the slider back at FilterOpacity; the adjustment values stay
     * stored and stay in the chain.
     */
    public void GallaryFiltersBtnClick() {
        findViewById(R.id.Gallary_Adjust_reset_btn).setVisibility(View.INVISIBLE);
        adjust_btn.setAlpha(0.5f);
        filters_btn.setAlpha(1.0f);
        LayoutAnimations.toolBarHide(findViewById(R.id.Gallary_Adjust_panel));
        LayoutAnimations.toolBarShow(findViewById(R.id.Gallary_recycler_view));
        slider_mode = SLIDER_MODE.FILTER;
        opacitySlider.setValue(FilterOpacity, true);
    }

    public void GallerySaveClick() {
        // There is nothing to save until the photo has loaded.
        if (SavedImg == null) {
            return;
        }
        // Cleared before the task starts, so Back is sent to the panel branch until the panel
        // closes or onPostExecute reports a failure.
        save_screen_backed = false;
        new SaveTask().execute(SavedImg);
    }

    public void GalleryWhatsappClick() {
        // Each share button builds a new SocialShare around ShareFile, which only SaveTask sets.
        SocialShare socialShare = new SocialShare(GallaryActivity.this, ShareFile);
        socialShare.shareImageWhatsApp();
    }

    public void GalleryFBClick() {
        SocialShare socialShare = new SocialShare(GallaryActivity.this, ShareFile);
        socialShare.shareImageFB();
    }

    public void GalleryInstaClick() {
        SocialShare socialShare = new SocialShare(GallaryActivity.this, ShareFile);
        socialShare.shareImageInstagram();
    }

    public void GalleryLineClick() {
        SocialShare socialShare = new SocialShare(GallaryActivity.this, ShareFile);
        socialShare.shareImageLine();
    }

    public void GalleryTwitterClick() {
        SocialShare socialShare = new SocialShare(GallaryActivity.this, ShareFile);
        socialShare.shareImageTwitter();
    }

    public void GalleryMoreClick() {
        SocialShare socialShare = new SocialShare(GallaryActivity.this, ShareFile);
        socialShare.shareImageMore();
    }

    public void GalleryBackClick() {
        // Forcing the flag makes onBackPressed finish the screen even while the share panel is
        // open.
        save_screen_backed = true;
        onBackPressed();
    }

    private void FetchImage() {
        // Without the extra nothing loads, so SavedImg stays null and the GPU view stays hidden.
        if (getIntent().hasExtra("Gallery")) {
            File f = new File(getIntent().getStringExtra("Gallery"));
            // The 1800 by 1800 target with fitCenter keeps the decoded bitmap within that box,
            // keeps its aspect ratio, and bounds both preview and save size.
            Glide.with(this).load(f).asBitmap().fitCenter().into(new SimpleTarget<Bitmap>(1800, 1800) {
                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    // The load error's message is shown as a toast, and the screen stays without
                    // an image.
                    Toast.makeText(GallaryActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                    SavedImg = bitmap;
                    imageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
                    imageView.setImage(bitmap);
                    // The buffer view is never shown. It lays the bitmap out so its measured size
                    // can be copied onto the GPU view.
                    BG_imgV = (ImageView) findViewById(R.id.Gallery_Buffer_imgV);
                    BG_imgV.setVisibility(View.INVISIBLE);
                    BG_imgV.setImageBitmap(bitmap);

                    // Size the GPU view to the bitmap as laid out by the hidden buffer view
                    ViewTreeObserver vto = BG_imgV.getViewTreeObserver();
                    vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // Removed on its first call so the sizing runs once; returning true
                            // lets that frame draw.
                            BG_imgV.getViewTreeObserver().removeOnPreDrawListener(this);
                            // Centres the GPU view in its FrameLayout at exactly the size measured
                            // for the bitmap.
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(BG_imgV.getMeasuredWidth(), BG_imgV.getMeasuredHeight(), Gravity.CENTER);
                            imageView.setLayoutParams(params);
                            imageView.setVisibility(View.VISIBLE);
                            return true;
                        }
                    });
                }
            });
        }
    }

    public enum Direction {
        VERTICAL, HORIZONTAL;
    }

    /**
     * Scaling by -1 on one axis mirrors across that axis, and createBitmap with filtering returns
     * the flipped copy. Only a null type reaches the else branch and returns src unchanged.
     */
    public static Bitmap flip(Bitmap src, Direction type) {
        Matrix matrix = new Matrix();
        if (type == Direction.VERTICAL) {
            matrix.preScale(1.0f, -1.0f);
        } else if (type == Direction.HORIZONTAL) {
            matrix.preScale(-1.0f, 1.0f);
        } else {
            return src;
        }
        src = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        return src;
    }

    private enum SLIDER_MODE {FILTER, SATURATION, CONTRAST, BRIGHTNESS, SHARPNESS, SHADOW, HIGHLIGHT, WB}

    /**
     * Renders and writes the filtered image off the UI thread, and drives the progress view and
     * share panel from the UI-thread callbacks.
     */
    private class SaveTask extends AsyncTask<Bitmap, Void, File> {

        @Override
        protected void onPreExecute() {
            progressBar.start();
        }

        @Override
        protected void onPostExecute(File result) {

            // A failed save is reported and shows no share panel, so Back leaves again.
            if (result == null) {
                progressBar.stop();
                save_screen_backed = true;
                Toast.makeText(GallaryActivity.this, "Error", Toast.LENGTH_SHORT).show();
                return;
            }
            // A written file slides the share panel in and makes it clickable, so a tap on it
            // closes it again.
            LayoutAnimations.SlideBarShow(findViewById(R.id.Gallery_Share_panel));
            findViewById(R.id.Gallery_Share_panel).setClickable(true);
            progressBar.stop();
        }

        @SuppressLint("SimpleDateFormat")
        @Override
        protected File doInBackground(Bitmap... params) {

            // A separate off-screen GPUImage renders the loaded bitmap at its own size,
            // independent of the preview view's layout size.
            GPUImage gpuimage = new GPUImage(GallaryActivity.this);
            gpuimage.setImage(params[0]);
            gpuimage.setFilter(getFilters());
            // The quoted parts are literal text and the pattern adds milliseconds (S), so saves
            // within the same second still get distinct names.
            String fileName = new SimpleDateFormat("'ShoCandy_'yyyy-MM-dd_HH-mm-ss.S'.jpg'").format(new Date());
            File result = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ShoCandy", fileName);
            File check = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ShoCandy");
            // Creates the folder on first save; the stream below fails with an IOException if the
            // folder can't be created.
            if (!check.exists()) check.mkdirs();
            try {
                FileOutputStream stream = new FileOutputStream(result);
                try {
                    // Quality 100 is the JPEG maximum, and the scan broadcast asks the media
                    // scanner to index the new file.
                    if (gpuimage.getBitmapWithFilterApplied().compress(Bitmap.CompressFormat.JPEG, 100, stream)) {
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(result)));
                    } else result = null;
                } finally {
                    // The finally closes the stream whether compress succeeded, returned false, or
                    // threw.
                    stream.close();
                }
                // Set to the file on success, or to null when compress returned false, so the
                // share buttons see the latest attempt.
                ShareFile = result;
                return result;
            } catch (IOException e) {
                // Any IOException from opening, writing or closing becomes null, which
                // onPostExecute reports as an error.
                return null;
            }
        }
    }

}
