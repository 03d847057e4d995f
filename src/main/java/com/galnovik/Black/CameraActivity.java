/*
 * Runs a live, filtered camera screen. CameraLoader opens an android.hardware.Camera and hands it
 * to a GPUImage, which draws the preview into a GLSurfaceView. Toolbar buttons, the slider and
 * swipe gestures change shared fields such as the filter index, the per-mode slider values, the
 * vignette and beauty flags, the aspect, the flash mode and the delay, then call RefreshFilters to
 * rebuild the preview filter. A capture runs timer, then Capture's free-space check, then
 * takePicture, which writes the raw JPEG to a file and starts SaveTask. SaveTask rebuilds the
 * photo from that file with the same field values, writes a final JPEG and shows the share panel
 * for it. The camera opens in onResume and is released in onPause, which also finishes the
 * activity, while an orientation sensor listener rotates the toolbar icons between upright and
 * sideways.
 */
package com.galnovik.Black;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.rey.material.widget.ProgressView;
import com.rey.material.widget.Slider;
import com.galnovik.Black.Utils.CameraHelper;
import com.galnovik.Black.Utils.FiltersNames;
import com.galnovik.Black.Utils.SocialShare;
import com.galnovik.Black.Utils.StorageCheck;
import com.skyfishjy.library.RippleBackground;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

@SuppressWarnings({"ALL", "deprecation"})
public class CameraActivity extends Activity  {

    private GLSurfaceView FullGlSurfaceView;
    // Owns the open Camera and the current camera id. Its camera instance is null before onResume,
    // after onPause and after a failed open, and callers test that before touching the camera.
    private CameraLoader mCamera;
    // Draws the live preview. RefreshFilters replaces its filter, and CameraLoader resets it to a
    // plain GPUImageFilter before reopening a camera.
    private GPUImage FullGPUImage;
    private FrameLayout CameraFullContainer;
    private RelativeLayout Aspect_Layout;
    private RelativeLayout  Aspect_Core_Layout;
    private FrameLayout TopView;
    private FrameLayout MainView;
    private FrameLayout Bottom_Layout;
    private com.rey.material.widget.ImageView BeautyBtn;
    private ImageView CaptureBtn;
    private Bitmap Picture;



    private FocusDrawingView FullfocusDrawingView;
    private FocusDrawingView focusDrawingView;
    // Display size in pixels, read once in onCreate. aspect_1_1 and aspect_4_3 size the aspect
    // mask from ScreenW, and ScaleFull declares locals with the same names that hide these fields.
    private int ScreenW;
    private int ScreenH;

    //toolbar buttons
    private com.rey.material.widget.ImageView flash_btn;
    private com.rey.material.widget.ImageView timer_btn;
    private com.rey.material.widget.ImageView Exposure_btn;
    private com.rey.material.widget.ImageView Saturation_btn;
    private com.rey.material.widget.ImageView Contrast_btn;
    private com.rey.material.widget.ImageView adjust_btn;
    private com.rey.material.widget.ImageView GridBtn;

    private ImageView filters_btn;
    private ImageView gallery_btn;
    private ImageView aspect_btn;
    private ImageView Setting_btn;
    private ImageView facing_btn;
    private ImageView FiltersDownBtn;
    private ImageView AdjustDownBtn;

    private ProgressView progressBar;
    // Index of the flash mode that the next flashSwitch tap applies, cycling 0, 1, 2.
    private int FLASH=0;
    //CONSTANT
    private final int FLASH_OFF=0;
    private final int FLASH_ON=1;
    private final int FLASH_A=2;
    // Self-timer setting: 0 for none, or S3, S5 or S9. TimerSwitch cycles it and timer maps it to
    // a countdown of 4, 6 or 10 seconds.
    private int DELAY_TIME=0;
    private final int S3 =1;
    private final int S5 =2;
    private final int S9 =3;

    private  int  timeCounter=0;
    // Current framing, one of ASPECT_4_3, ASPECT_1_1 or ASPECT_FULL. It starts at full, which
    // matches the aspect_full call at the end of onCreate. It decides which shot overlay and grid
    // show, whether the bottom bar is opaque, and how SaveTask crops the photo.
    private int ASPECT = 2;
    private final int ASPECT_4_3=0;
    private final int ASPECT_1_1=1;
    private final int ASPECT_FULL =2;

    //RecyclerView
    private Filters_Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    // Filled with 30 placeholder entries by PrepareFiltersData. In this class only its size
    // matters, as the count that swipes wrap around.
    private List<Filters_attributes> filtersList= new ArrayList<>();
    private RecyclerView recyclerView;
    // Index of the selected filter, set by adapter clicks and swipes and passed to
    // Filters.ChooseFilter for both the preview and the saved photo.
    private int FILTER_POSITION =0;
    private TextView filterTextView;
    private Filters filters = new Filters(this);
    private Slider opacitySlider;


    // Slider values for each mode, with defaults 100 for the filter, 50 for exposure, 35 for
    // contrast and 50 for saturation. SliderMODE picks which of them the slider writes.
    private int  FilterOpacity = 100;
    private final int FILTER = 0;
    private final int EXPOSURE =1;
    private final int CONTRAST =2;
    private final int SATURATION =3;

    private int ExposureOpacity=50;
    private int ContrastOpacity=35;
    private int SaturationOpacity=50;
    private int SliderMODE=0;

    // Toggled by CamVinetteClick and passed to ChooseFilter for the preview and the saved photo.
    private boolean VIGNETTE=false;
    private ColorMatrix Adjust_matrix = new ColorMatrix();
    private ColorMatrixColorFilter AdjusticonMatrix;
    private com.rey.material.widget.ImageView Vignette_btn;
    private CameraHelper mCameraHelper;
    private int R_I;
    private int BRIGHTNESS_I;
    private int G_I;
    private int B_I;
    private int Contrast_I;
    private int SATURATION_I;
    private int HIGHLIGHT_I;
    private int SHADOW_I;

    // Display width from Display.getSize. Swiping treats a horizontal move longer than a third of
    // it as a filter swipe.
    private int screenW;

    // VERTICAL follows the orientation sensor. Hfinished and Vfinished record which icon rotation
    // last played, so each rotation runs once per change. Because Vfinished starts true, no
    // animation plays while the phone stays upright.
    private boolean VERTICAL=true;
    private boolean Hfinished=false;
    private boolean Vfinished=true;

    private ImageView InstaBtn;
    private ImageView WhatsBtn;
    private ImageView TwitterBtn;

    private ImageView LineBtn;
    private ImageView MoreBtn;
    private ImageView FBBtn;
    private SeekBar highlightBar;
    private TextView timeTextView;
    // Raw JPEG written by the picture callback. SaveTask reads it back, so it has to be set before
    // SaveTask starts.
    private File pictureSaveFile;
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    private MediaRecorder recorder;
    // Toggled by CamOnBeautyClick and passed to ChooseFilter.
    private boolean BEAUTY=false;
    private boolean GRID=false;
    private boolean FocusFinished = true;
    // Touch x at ACTION_DOWN and at ACTION_UP. Swiping compares the two.
    private float x1;
    private float x2;
    private GPUImageFilterGroup filterGroup;
    // Copy of VERTICAL taken when takePicture starts. Size choice and SaveTask's rotation use the
    // orientation at the moment of the shot, even if the phone turns while the photo is saving.
    private boolean SHOT_VERTICAL_FLAG = true;
    private ImageView SavedImage;
    // Final saved file that the share buttons send. Only a successful SaveTask sets it.
    private File ShareFile;
    // True while the share panel is hidden. onBackPressed leaves the activity only then; otherwise
    // Back hides the panel and sets this back to true.
    private boolean save_screen_backed=true;
    private GPUImageFilter mFilter;
    // The listener is registered in onCreate and unregistered in onDestroy.
    private SensorManager sm ;
    private SensorListener sensorListener;

    // Binds the views, sets their first visibility, wires every listener, registers the
    // orientation sensor and creates the preview GPUImage. The camera itself is opened in
    // onResume, not here.
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Keeps the display awake while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Aspect_Layout = (RelativeLayout)findViewById(R.id.aspect_mask);
        Aspect_Core_Layout=(RelativeLayout)findViewById(R.id.aspect_mask_core);
        TopView = (FrameLayout)findViewById(R.id.TopView);
        Bottom_Layout = (FrameLayout)findViewById(R.id.CamBottomBar);

        //get screen data
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        ScreenW = dm.widthPixels;
        ScreenH = dm.heightPixels;


        // This view is shown by FocusViewTouch while a focus runs and hidden again afterwards, so
        // it starts gone.
        findViewById(R.id.CameraTouchSuspension).setVisibility(View.GONE);

        CameraFullContainer=(FrameLayout) findViewById(R.id.CameraFullView);
        FullGlSurfaceView =(GLSurfaceView) findViewById(R.id.FullsurfaceView);
        filters_btn = (ImageView) findViewById(R.id.Camfilters_btn);
        gallery_btn = (ImageView) findViewById(R.id.CamGallery_btn);


        findViewById(R.id.Camera_top_setting_bar).setVisibility(View.GONE);




        findViewById(R.id.FullsurfaceView).setVisibility(View.VISIBLE);

        Setting_btn=(ImageView)findViewById(R.id.Cam_Setting_btn);
        facing_btn=(ImageView) findViewById(R.id.camerafacebtn);

        progressBar =(ProgressView)  findViewById(R.id.Camera_loadingBar);



        Adjust_matrix.setSaturation(0);
        AdjusticonMatrix = new ColorMatrixColorFilter(Adjust_matrix);

        filterTextView = (TextView)findViewById(R.id.cameraFilterTxtv);
        filterTextView.setVisibility(View.INVISIBLE);

        Vignette_btn=(com.rey.material.widget.ImageView) findViewById(R.id.CamVignette_btn);

        RippleBackground rippleBackground=(RippleBackground)findViewById(R.id.Capture_ripple);
        rippleBackground.startRippleAnimation();


        findViewById(R.id.filters_layout).setVisibility(View.GONE);
        findViewById(R.id.CamAdjust_layout).setVisibility(View.GONE);
        findViewById(R.id.Cam_Full_Grid).setVisibility(View.GONE);
        findViewById(R.id.Cam_Grid).setVisibility(View.GONE);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        opacitySlider=(Slider)findViewById(R.id.CamSlider);
        opacitySlider.setVisibility(View.INVISIBLE);

        recyclerView.setNestedScrollingEnabled (true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // A click selects that filter and rebuilds the preview. Above position 4 the list scrolls
        // two items past the click, so a click on 7 scrolls to 9; lower positions scroll to the
        // item itself.
        mAdapter = new Filters_Adapter(filtersList,
                new Filters_Adapter.FiltersAdapterListener() {
                    @Override
                    public void FilterOnClick(View v, int position) {
                        FILTER_POSITION=position;
                        RefreshFilters();

                        if(FILTER_POSITION >4){
                            recyclerView.smoothScrollToPosition(FILTER_POSITION +2);
                        }else{

                            recyclerView.smoothScrollToPosition(position);
                        }
                    }
                },CameraActivity.this);

        mLayoutManager = new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.HORIZONTAL,false);

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);


        //toolBar buttons
        flash_btn=(com.rey.material.widget.ImageView) findViewById(R.id.cameraflashbtn);
        timer_btn=(com.rey.material.widget.ImageView) findViewById(R.id.cameradelaybtn);
        aspect_btn=(ImageView) findViewById(R.id.cameraAspectbtn);
        Exposure_btn = (com.rey.material.widget.ImageView)findViewById(R.id.Cam_Exposure_btn);
        Contrast_btn = (com.rey.material.widget.ImageView)findViewById(R.id.Cam_Contrast_btn);
        Saturation_btn = (com.rey.material.widget.ImageView)findViewById(R.id.Cam_Saturation_btn);
        adjust_btn=(com.rey.material.widget.ImageView) findViewById(R.id.CamAdjust_btn);




        findViewById(R.id.cameraFullShotScreen).setVisibility(View.INVISIBLE);
        findViewById(R.id.cameraShotScreen).setVisibility(View.INVISIBLE);

        //time span
        timeTextView = (TextView)findViewById(R.id.cameraTimeTxtv);
        // Loads the font from assets, and filterTextView reuses the same typeface.
        timeTextView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Uni Sans Thin.otf"));
        filterTextView.setTypeface(timeTextView.getTypeface());
        timeTextView.setText(" ");

        // Released in onDestroy.
        recorder = new MediaRecorder();


        FullfocusDrawingView=(FocusDrawingView)findViewById(R.id.Cam_Full_FocusView);

        // Returning true consumes every touch, so Swiping receives both the DOWN and the UP of a
        // gesture.
        FullfocusDrawingView.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        Swiping(event);
                        return true;
                    }
                }
        );




        //setting object
        mCameraHelper = new CameraHelper(CameraActivity.this);
        mCamera = new CameraLoader();



        //get Screen data
       Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
       display.getSize(size);
       // Kept apart from the ScreenW field; only Swiping's threshold reads it.
       screenW = size.x;


        // Has to run after mAdapter is created above, because it calls notifyDataSetChanged on it.
        PrepareFiltersData();
        flash_btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        flashSwitch();
                    }
                }
        );


        facing_btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        mCamera.switchCamera();

                    }
                }
        );

        aspect_btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AspectSwitch();
                    }
                }
        );
        timer_btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        TimerSwitch();
                    }
                }
        );

        opacitySlider.setOnPositionChangeListener(new Slider.OnPositionChangeListener() {
            @Override
            public void onPositionChanged(Slider view, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue) {
                // Each slider mode keeps its own value, and every change rebuilds the preview
                // filter.
                switch (SliderMODE){
                    case FILTER:
                        FilterOpacity=newValue;
                        break;
                    case EXPOSURE:
                        ExposureOpacity=newValue;
                        break;
                    case CONTRAST:ContrastOpacity=newValue;break;
                    case SATURATION:SaturationOpacity=newValue;break;
                    default:break;

                }
                RefreshFilters();
            }
        });

        //adjust button
        adjust_btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CamShowAdjust();
                    }
                }
        );


        // Points the slider at exposure, shows exposure at full alpha and the other two adjust
        // buttons at half, and moves the slider to the stored exposure value. The contrast and
        // saturation handlers below work the same way for their own values.
        Exposure_btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SliderMODE = EXPOSURE;
                        Exposure_btn.setAlpha(1.0f);
                        Contrast_btn.setAlpha(0.5f);
                        Saturation_btn.setAlpha(0.5f);
                        opacitySlider.setValue(ExposureOpacity, true);
                    }
                }
        );

        Contrast_btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SliderMODE = CONTRAST;
                        Exposure_btn.setAlpha(0.5f);
                        Contrast_btn.setAlpha(1.0f);
                        Saturation_btn.setAlpha(0.5f);
                        opacitySlider.setValue(ContrastOpacity,true);

                    }
                }
        );


        Saturation_btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SliderMODE = SATURATION;
                        Exposure_btn.setAlpha(0.5f);
                        Contrast_btn.setAlpha(0.5f);
                        Saturation_btn.setAlpha(1.0f);
                        opacitySlider.setValue(SaturationOpacity,true);
                    }
                }
        );


        // values[2] of the orientation sensor is read as the tilt. A tilt from -45 to 45 counts as
        // upright and anything beyond as sideways: 30 is upright, -60 and 70 are sideways.
        sensorListener = new SensorListener() {
            @Override
            public void onSensorChanged(int sensor, float[] values) {

                float pitch = values[2];
                if(pitch <= 45 && pitch >= -45){
                    VERTICAL = true;

                }else if(pitch < -45) {
                    VERTICAL = false;

                }else{
                    if (pitch>45){ VERTICAL =false;}
                }

                // Upright plays HRotateView (90 to 0 degrees) and sideways plays VRotateView (0 to
                // 90) on each toolbar icon. Vfinished and Hfinished flip together, so further
                // readings in the same orientation start no new animation.
                if (VERTICAL ) {

                    if(Vfinished!=true){

                        findViewById(R.id.cameraAspectbtn).startAnimation(HRotateView());
                        findViewById(R.id.cameraflashbtn).startAnimation(HRotateView());
                        findViewById(R.id.camerafacebtn).startAnimation(HRotateView());
                        findViewById(R.id.cameradelaybtn).startAnimation(HRotateView());
                        findViewById(R.id.CamGallery_btn).startAnimation(HRotateView());
                        findViewById(R.id.Camfilters_btn).startAnimation(HRotateView());
                        findViewById(R.id.cameradelaybtn).startAnimation(HRotateView());
                        findViewById(R.id.cameraTimeTxtv).startAnimation(HRotateView());
                        findViewById(R.id.Cam_Beauty_btn).startAnimation(HRotateView());
                        findViewById(R.id.CamVignette_btn).startAnimation(HRotateView());
                        findViewById(R.id.Cam_Grid_btn).startAnimation(HRotateView());
                        findViewById(R.id.Cam_Setting_btn).startAnimation(HRotateView());
                        findViewById(R.id.cameraFilterTxtv).startAnimation(HRotateView());
                        Vfinished=true;Hfinished=false;

                    }


                }
                else if (Hfinished!=true){
                    findViewById(R.id.cameraAspectbtn).startAnimation(VRotateView());
                    findViewById(R.id.cameraflashbtn).startAnimation(VRotateView());
                    findViewById(R.id.camerafacebtn).startAnimation(VRotateView());
                    findViewById(R.id.cameradelaybtn).startAnimation(VRotateView());
                    findViewById(R.id.CamGallery_btn).startAnimation(VRotateView());
                    findViewById(R.id.Camfilters_btn).startAnimation(VRotateView());
                    findViewById(R.id.cameradelaybtn).startAnimation(VRotateView());
                    findViewById(R.id.cameraTimeTxtv).startAnimation(VRotateView());
                    findViewById(R.id.Cam_Beauty_btn).startAnimation(VRotateView());
                    findViewById(R.id.CamVignette_btn).startAnimation(VRotateView());
                    findViewById(R.id.Cam_Grid_btn).startAnimation(VRotateView());
                    findViewById(R.id.Cam_Setting_btn).startAnimation(VRotateView());
                    findViewById(R.id.cameraFilterTxtv).startAnimation(VRotateView());

                    Hfinished=true;
                    Vfinished=false;

                }

            }
            @Override
            public void onAccuracyChanged(int sensor, int accuracy) {
            }
        };
        sm = (SensorManager)getSystemService(SENSOR_SERVICE);
        // Uses the deprecated SensorListener API with normal delay. onDestroy unregisters it.
        sm.registerListener(sensorListener, SensorManager.SENSOR_ORIENTATION,
                SensorManager.SENSOR_DELAY_NORMAL);


        // Binds the GPUImage to the surface view now. CameraLoader.setUpCamera attaches the camera
        // to it later.
        FullGPUImage = new GPUImage(CameraActivity.this);
        FullGPUImage.setGLSurfaceView(FullGlSurfaceView);

        MainView = (FrameLayout)findViewById(R.id.Cam_Main);

        BeautyBtn=(com.rey.material.widget.ImageView) findViewById(R.id.Cam_Beauty_btn);
        GridBtn=(com.rey.material.widget.ImageView) findViewById(R.id.Cam_Grid_btn);


        // Default Button
        CaptureBtn=(ImageView) findViewById(R.id.capture_btn);
        FiltersDownBtn=(ImageView) findViewById(R.id.filters_down_btn);
        AdjustDownBtn=(ImageView) findViewById(R.id.CamAdjust_down_btn);

        // Tapping the main area closes the filter panel.
        MainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CamFiltersDown();
            }
        });

        BeautyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CamOnBeautyClick();
            }
        });

        GridBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CamOnGridClick();
            }
        });


        Vignette_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CamVinetteClick();
            }
        });

        Setting_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CamOnSettingClick();
            }
        });

        filters_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CamShowFilters();
            }
        });

        gallery_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CamGalleryClick();
            }
        });

        CaptureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled so that a second tap cannot start another countdown or capture.
                // Capture, takePicture, the picture callback and SaveTask.onPostExecute enable it
                // again when they end or abandon a shot.
                CaptureBtn.setEnabled(false);
              timer();

            }
        });

        FiltersDownBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CamFiltersDown();
            }
        });


        AdjustDownBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CamAdjustDown();
            }
        });


        // Applies the starting full-screen framing that matches ASPECT = 2.
        aspect_full();
        // Binds the share buttons and hides the share panel until a save finishes.
        Share_Buttons();

    }
    @Override
    protected void onResume(){
        super.onResume();
        // Reopens the camera with the last used id on every resume.
        mCamera.onResume();
    }

    @Override
    protected void onPause(){
        super.onPause();
        // Releases the camera for other apps, then finishes, so the activity never returns from a
        // pause and the next launch builds it fresh.
        mCamera.onPause();
        finish();
    }

    @Override
    protected void onDestroy(){
        sm.unregisterListener(sensorListener);
        recorder.release();
        super.onDestroy();
    }

    // Shows the shot overlay for the current aspect, picks a picture size with the same ratio as
    // the camera's current one, takes the picture and passes the raw JPEG to SaveTask through
    // pictureSaveFile.
    private void takePicture(){
        // After a pause or a failed open there is no camera: no shot, and the button works again.
        if (mCamera.mCameraInstance == null) {
            CaptureBtn.setEnabled(true);
            return;
        }
        // Freezes the orientation for this shot. The size choice below and SaveTask both read the
        // copy, not VERTICAL.
        SHOT_VERTICAL_FLAG = VERTICAL;
        if(ASPECT == ASPECT_FULL){
            findViewById(R.id.cameraFullShotScreen).setVisibility(View.VISIBLE);
        }
        else {
            findViewById(R.id.cameraShotScreen).setVisibility(View.VISIBLE);

        }
        Camera.Parameters params = mCamera.mCameraInstance.getParameters();

        // Ratio of the camera's current picture size. For example 4000x3000 gives about 1.333.
        float AspectRatio =(float)params.getPictureSize().width/params.getPictureSize().height;

        List<Camera.Size> allSizes = params.getSupportedPictureSizes();
        Camera.Size size = allSizes.get(0); // first size as fallback
        // Among sizes whose float ratio equals that exactly, the last in list order wins if its
        // width (upright shot) or height (sideways shot) lies strictly between 1200 and 1800. With
        // ratio 4:3, 1600x1200 qualifies upright but not sideways, because 1200 is not above 1200,
        // while 2048x1536 qualifies sideways. If nothing qualifies, the first supported size
        // stays.
        for (int i = 0; i < allSizes.size(); i++) {

            if(((float)allSizes.get(i).width / allSizes.get(i).height == AspectRatio)){
                if (SHOT_VERTICAL_FLAG){
                    if (allSizes.get(i).width> 1200 && allSizes.get(i).width<1800){
                        size = allSizes.get(i);
                    }
                }
                else{
                    if (allSizes.get(i).height> 1200 && allSizes.get(i).height<1800){
                        size = allSizes.get(i);
                    }
                }

            }
        }

        Log.i(
                "FULLPREVIEW", "Preview W= "+String.valueOf(params.getPreviewSize().width)+"\n"+
                "Preview H= "+String.valueOf(params.getPreviewSize().height)+"\n"+
                " W= "+String.valueOf(size.width)+"\n"+
                " H= "+String.valueOf(size.height)+"\n"
        );



        params.setPictureSize(size.width, size.height);

        mCamera.mCameraInstance.setParameters(params);

                // The JPEG callback. The camera stops its preview for a still capture, so both
                // branches call startPreview again.
                mCamera.mCameraInstance.takePicture(null, null,
                    new Camera.PictureCallback() {
                        @Override
                        public void onPictureTaken(byte[] data, Camera camera) {


                                // The file name carries the time down to the second. A null result
                                // means the folder could not be created, and the shot is
                                // abandoned.
                                File pictureFile = getOutputMediaFile(MEDIA_TYPE_IMAGE);
                                pictureSaveFile =pictureFile;
                            if (pictureFile == null){
                                Log.d("ShoCandy", "Error creating media file, check storage permissions");
                                CaptureBtn.setEnabled(true);
                                findViewById(R.id.cameraFullShotScreen).setVisibility(View.INVISIBLE);
                                findViewById(R.id.cameraShotScreen).setVisibility(View.INVISIBLE);
                                camera.startPreview();
                            } else {

                                // A write error is only logged. SaveTask still runs and returns
                                // null if the file gives no bitmap.
                                try {
                                    FileOutputStream fos = new FileOutputStream(pictureSaveFile);
                                    try {
                                        fos.write(data);
                                    } finally {
                                        fos.close();
                                    }
                                } catch (FileNotFoundException e) {
                                    Log.d("ShoCandy", "File not found: " + e.getMessage());
                                } catch (IOException e) {
                                    Log.d("ShoCandy", "Error accessing file: " + e.getMessage());
                                }

                                findViewById(R.id.cameraFullShotScreen).setVisibility(View.INVISIBLE);
                                findViewById(R.id.cameraShotScreen).setVisibility(View.INVISIBLE);

                                // Restarts the live preview before the slower background save
                                // begins.
                                camera.startPreview();

                                // Runs with no arguments. SaveTask reads pictureSaveFile and the
                                // shared filter fields instead.
                                new SaveTask().execute();


                        }

                        }
                    }
            );



    }


    // Every control that changes a filter input calls this. SaveTask builds its own filter from
    // the same fields, with the eighth argument false where this call passes true.
    private void  RefreshFilters(){
        FullGPUImage.setFilter(Filters.ChooseFilter(FILTER_POSITION,FilterOpacity ,ContrastOpacity ,ExposureOpacity,SaturationOpacity,VIGNETTE,BEAUTY,true,false,getResources()));

    }

    /**
     *
     * @param type MEDIA_TYPE_IMAGE or MEDIA_TYPE_VIDEO
     * @return output file, null if it cannot be created
     */
     private static File getOutputMediaFile(int type){
        // Builds a timestamped path in a fixed folder under external storage, creating the folder
        // first if needed. The file itself is not created here. Any type other than image or video
        // returns null, and so does a folder that cannot be made.
        File mediaFile = null;

        File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/ShoCandy");

        if (!mediaStorageDir.exists()){
            if (! mediaStorageDir.mkdirs()){
                Log.d("ShoCandy", "failed to create directory");
                return null;
            }
        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        if (type == MEDIA_TYPE_IMAGE){
            mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                    "ShoCandy_"+ timeStamp + ".jpg");
        } else if(type == MEDIA_TYPE_VIDEO) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                    "VID_"+ timeStamp + ".mp4");
        } else {
            return null;
        }

        return mediaFile;
    }

    // Mirrors with a -1 scale on one axis and returns a new bitmap; any other direction returns
    // src unchanged. The code does not recycle src.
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

    public enum Direction {
        VERTICAL, HORIZONTAL;
    }

    // Background stage of a capture. It decodes the raw JPEG, crops it to the screen ratio,
    // mirrors and filters it, rotates upright shots, crops to the chosen aspect and writes the
    // final JPEG. onPostExecute then shows it on the UI thread.
    private class SaveTask extends AsyncTask<Bitmap, Void, File> {

        @Override
        protected void onPreExecute() {
            // The spinner runs until onPostExecute stops it, on success or failure.
            progressBar.start();
        }

        @Override
        protected void onPostExecute(File result) {
            // A null result is a failed save: it is reported and no share panel shows.
            CaptureBtn.setEnabled(true);
            progressBar.stop();
            if (result == null) {
                Toast.makeText(CameraActivity.this,"Error",Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(CameraActivity.this,"Saved to "+Environment.getExternalStorageDirectory().getAbsolutePath()+"/ShoCandy",Toast.LENGTH_SHORT).show();

            // As in GallaryActivity: the share panel shows the saved photo and its buttons share it
            // until Back or a tap hides the panel.
            ShareFile = result;
            Glide.with(CameraActivity.this).load(result).into(SavedImage);
            LayoutAnimations.SlideBarShow(findViewById(R.id.Cam_Share_panel));
            findViewById(R.id.Cam_Share_panel).setClickable(true);
            save_screen_backed = false;


        }

        @Override
        @SuppressLint("SimpleDateFormat")
        protected File doInBackground(Bitmap... params) {

            Bitmap bitmap=BitmapFactory.decodeFile(pictureSaveFile.getAbsolutePath());

            // A capture that cannot be decoded fails the save; onPostExecute reports it.
            if (null == bitmap){
                return null;
            }

            // Crops to the proportions of the Cam_Main view before any flip or rotation.
            bitmap = ScaleFull(bitmap);

            //mirror shots from camera 0

            if (mCamera.mCurrentCameraId==0){

                if (SHOT_VERTICAL_FLAG){
                    bitmap=flip(bitmap, Direction.HORIZONTAL);

                }else {
                    bitmap=flip(bitmap, Direction.HORIZONTAL);
                }

            }


            // A separate offscreen GPUImage, so the live preview's filter and surface stay
            // untouched.
            GPUImage gpuimage = new GPUImage(CameraActivity.this);
            gpuimage.setFilter(Filters.ChooseFilter(FILTER_POSITION,FilterOpacity,ContrastOpacity,ExposureOpacity,SaturationOpacity,VIGNETTE,BEAUTY,false,false,getResources()));

            bitmap=flip(bitmap, Direction.HORIZONTAL);

            gpuimage.setImage(bitmap);

            // Renders the filtered result into a new bitmap.
            bitmap = gpuimage.getBitmapWithFilterApplied();

            // Upright shots from either camera id turn 90 degrees, which swaps width and height.
            // Sideways shots keep their orientation.
            if (mCamera.mCurrentCameraId==0 && SHOT_VERTICAL_FLAG){
                bitmap=RotateBitmap(bitmap,90f);
            }

            if (mCamera.mCurrentCameraId==1 && SHOT_VERTICAL_FLAG){
                bitmap=RotateBitmap(bitmap,90f);
            }



           // scale image
            if(ASPECT == ASPECT_4_3){
               bitmap= Scale_4_3(bitmap);
            }

            if(ASPECT == ASPECT_1_1){
                bitmap= ScaleSquare(bitmap);
            }




            SimpleDateFormat df = new SimpleDateFormat("'ShoCandy_'yyyy-MM-dd_HH-mm-ss.S'.jpg'");
            String date = df.format(new Date());

            File file = getOutputMediaFile(MEDIA_TYPE_IMAGE);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                boolean success = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);


                // The media scanner broadcast makes gallery apps list the new file. A failed
                // compress turns the result into null, which onPostExecute reports as an error.
                if (success) {
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                }
                else {
                    file = null;
                }
            }
            catch (IOException e) {
                // An I/O error while opening or writing returns null. A failed close also sets the
                // result to null.
                return null;
            }
            finally {
                if (fos != null) {
                    try {
                        fos.close();
                    }
                    catch (IOException e) {
                        file = null;
                    }
                }
            }
            return file;
        }
    }




    // Crops from the top-left corner, keeping the shorter side and giving 3:4 upright or 4:3
    // sideways. For example, 1080x1920 becomes 1080x1440 and 1920x1080 becomes 1440x1080.
    public  Bitmap Scale_4_3(Bitmap srcBmp){
        Bitmap dstBmp=null;

        if(srcBmp.getHeight()>= srcBmp.getWidth() ){
            dstBmp = Bitmap.createBitmap(srcBmp,0,0,srcBmp.getWidth(),(int)(srcBmp.getWidth()*(4/3f)));
        }else{
            dstBmp = Bitmap.createBitmap(srcBmp,0,0,(int)(srcBmp.getHeight()*(4/3f)),srcBmp.getHeight());
        }


        return dstBmp;
    }

    // Cuts a square with the shorter bitmap side. The offset along the longer side is (newTopH -
    // shorter side) / 2, where newTopH is that side scaled by TopView's height/width. With a
    // 1000x2000 TopView and a 1000x1500 bitmap, newTopH is 2000 and the offset is 500, so rows 500
    // to 1499 are kept.
    public  Bitmap ScaleSquare(Bitmap srcBmp){
        Bitmap dstBmp=null;

        if(srcBmp.getWidth() >= srcBmp.getHeight() ){

            int TopW=TopView.getWidth();
            int TopH=TopView.getHeight();
            float TopRatio=(float)TopH/TopW;

            int newTopW = srcBmp.getHeight();
            int newTopH =(int)(newTopW*TopRatio);


            dstBmp = Bitmap.createBitmap(srcBmp,((newTopH-srcBmp.getHeight())/2),0,srcBmp.getHeight(),srcBmp.getHeight());
        }else{


            int TopW=TopView.getWidth();
            int TopH=TopView.getHeight();
            float TopRatio=(float)TopH/TopW;

            int newTopW = srcBmp.getWidth();
            int newTopH =(int)(newTopW*TopRatio);

           dstBmp = Bitmap.createBitmap(srcBmp,0,(newTopH-srcBmp.getWidth())/2,srcBmp.getWidth(),srcBmp.getWidth());
        }


        return dstBmp;
    }

    // Keeps the full width and cuts rows from the middle to height = width * viewW / viewH. With a
    // 1080x1920 view and a 4000x3000 bitmap, the height is 2250 and the offset 375, giving
    // 4000x2250. If that crop does not fit, the exception is swallowed and the bitmap returns
    // uncropped.
    public Bitmap ScaleFull(Bitmap srcBmp){
        Bitmap dstBmp =srcBmp;

        int ScreenW = findViewById(R.id.Cam_Main).getWidth();
        int ScreenH = findViewById(R.id.Cam_Main).getHeight();

        float ratio =(float) ScreenW /ScreenH;


        int newW=(int)(srcBmp.getWidth()*ratio);

        try {
            dstBmp = Bitmap.createBitmap(srcBmp, 0, (srcBmp.getHeight() - newW) / 2, srcBmp.getWidth(), newW);
        }catch (IllegalArgumentException ignored){

        }


        return dstBmp;
    }


    // Back first closes any open filter, adjust or settings panel and brings the toolbar back.
    // With none open it hides the share panel if it is up. Only otherwise does it leave, with a
    // slide transition.
    @Override
    public void onBackPressed(){
        if(findViewById(R.id.filters_layout).isShown() || findViewById(R.id.CamAdjust_layout).isShown()||findViewById(R.id.Camera_top_setting_bar).isShown() ){

            LayoutAnimations.toolBarHide(findViewById(R.id.CamSlider));
            LayoutAnimations.toolBarHide(findViewById(R.id.filters_layout));
            LayoutAnimations.toolBarHide(findViewById(R.id.CamAdjust_layout));
            LayoutAnimations.SettingBarHide(findViewById(R.id.Camera_top_setting_bar));
            LayoutAnimations.toolBarShow(findViewById(R.id.CamToolBar));

        }else
        {
            if (save_screen_backed ){
                super.onBackPressed();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }else{
                LayoutAnimations.SlideBarHide(findViewById(R.id.Cam_Share_panel));
                findViewById(R.id.Cam_Share_panel).setClickable(false);
                save_screen_backed=true;
            }



        }

    }

    // Opens the Album activity with a slide transition.
    public void CamGalleryClick(){
        Intent intent = new Intent(CameraActivity.this,Album.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

    }




    private void flashSwitch(){

        // FLASH is the index of the mode to apply on this tap: 0 off, 1 on, 2 auto. It is
        // incremented on every tap with a camera open, even when the mode is unsupported and the
        // icon stays unchanged. setUpCamera starts in auto where supported, but the first tap here
        // applies off.
        if (mCamera.mCameraInstance == null) {
            return;
        }
        // After auto (2), the index wraps back to off (0).
        if(FLASH > FLASH_A){
            FLASH = FLASH_OFF;
        }

        switch (FLASH) {
            case FLASH_OFF:

                Camera.Parameters params =  mCamera.mCameraInstance.getParameters();
                // A null list of supported modes means the camera has no flash. Then neither the
                // mode nor the icon changes.
                if (params.getSupportedFlashModes() != null && params.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_OFF)) {
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    mCamera.mCameraInstance.setParameters(params);
                    flash_btn.setImageResource(R.drawable.camera_flash_off);

                }
                break;
            case FLASH_ON:
                Camera.Parameters  params1 =  mCamera.mCameraInstance.getParameters();
                if (params1.getSupportedFlashModes() != null && params1.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_ON)) {
                    params1.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                    mCamera.mCameraInstance.setParameters(params1);
                    flash_btn.setImageResource(R.drawable.camera_flash_on);

                }
                break;
            case FLASH_A:

                Camera.Parameters  params2 = mCamera.mCameraInstance.getParameters();
                if (params2.getSupportedFlashModes() != null && params2.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                    params2.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                    mCamera.mCameraInstance.setParameters(params2);

                    flash_btn.setImageResource(R.drawable.camera_flash_a);
                }
                break;


            default:
                break;
        }
        FLASH++;


    }

    // A delay of 0 captures at once. S3, S5 and S9 start countdowns of 4000, 6000 and 10000 ms
    // that tick every second, showing millisUntilFinished / 1000, the whole seconds left rounded
    // down, before Capture runs.
    public void timer( ){
        timeTextView.setText(" ");
        switch (DELAY_TIME){
            case 0:
                Capture();
                break;
            case S3:

                new CountDownTimer(4000, 1000) {

                    public void onTick(long millisUntilFinished) {
                        timeTextView.setText("" + millisUntilFinished / 1000);
                    }

                    public void onFinish() {
                        timeTextView.setText(" ");
                        Capture();
                    }

                }.start();

                break;
            case S5:

                new CountDownTimer(6000, 1000) {

                    public void onTick(long millisUntilFinished) {
                        timeTextView.setText("" + millisUntilFinished / 1000);
                    }

                    public void onFinish() {
                        timeTextView.setText(" ");
                        Capture();
                    }

                }.start();

                break;
            case S9:

                new CountDownTimer(10000, 1000) {

                    public void onTick(long millisUntilFinished) {
                        timeTextView.setText("" + millisUntilFinished / 1000);
                    }

                    public void onFinish() {
                        timeTextView.setText(" ");
                        Capture();
                    }

                }.start();

                break;
            default:
                break;

        }

    }

    // Cycles 0, S3, S5, S9 and back to 0, and sets the matching icon.
    private void TimerSwitch(){
        DELAY_TIME++;
        if(DELAY_TIME > S9){
            DELAY_TIME =0;
        }
        switch (DELAY_TIME){
            case (0) : timer_btn.setImageResource(R.drawable.camera_timer_off);
                break;
            case S3 : timer_btn.setImageResource(R.drawable.camera_timer_3);
                break;
            case S5 : timer_btn.setImageResource(R.drawable.camera_timer_5);
                break;
            case S9 : timer_btn.setImageResource(R.drawable.camera_timer_9);
                break;
            default:break;
        }
    }
    // Cycles 4:3, 1:1, full and back to 4:3. From the starting full framing, the first tap gives
    // 4:3.
    private void AspectSwitch(){
        ASPECT++;
        if(ASPECT > ASPECT_FULL){
            ASPECT = ASPECT_4_3;
        }
        switch (ASPECT){
            case ASPECT_4_3: aspect_4_3();
                break;
            case ASPECT_1_1:
                    aspect_1_1();
                break;
            case ASPECT_FULL: aspect_full();
                break;
            default:break;
        }
    }

    // Takes the picture only when more than 10 MB is free: on external storage if it is available,
    // otherwise on internal storage. Otherwise it enables the capture button again and shows a
    // toast.
    public void Capture (){
        timeTextView.setText(" ");

        if(StorageCheck.externalMemoryAvailable()) {
            if(StorageCheck.getAvailableExternalMemorySizeMB()> 10){

                takePicture();

            }else{
                timeTextView.setText(" ");
                CaptureBtn.setEnabled(true);
                Toast.makeText(this, "Insufficient storage space", Toast.LENGTH_SHORT).show();
            }

        }else{

            if(StorageCheck.getAvailableInternalMemorySizeMB()> 10){

                takePicture();

            }else{
                timeTextView.setText(" ");
                CaptureBtn.setEnabled(true);
                Toast.makeText(this, "Insufficient storage space", Toast.LENGTH_SHORT).show();
            }

        }





    }


    // Hides the slider and the filter list, shows the toolbar and closes the settings bar.
    public void CamFiltersDown(){

        LayoutAnimations.toolBarHide(findViewById(R.id.CamSlider));
        LayoutAnimations.toolBarHide(findViewById(R.id.filters_layout));
        LayoutAnimations.toolBarShow(findViewById(R.id.CamToolBar));
        LayoutAnimations.SettingBarHide(findViewById(R.id.Camera_top_setting_bar));

    }
    // Like CamFiltersDown, but for the adjust panel. In full aspect it also makes the bottom bar
    // transparent again, undoing CamShowAdjust.
    public void CamAdjustDown(){

        LayoutAnimations.toolBarHide(findViewById(R.id.CamSlider));
        LayoutAnimations.toolBarHide(findViewById(R.id.CamAdjust_layout));
        LayoutAnimations.toolBarShow(findViewById(R.id.CamToolBar));
        LayoutAnimations.SettingBarHide(findViewById(R.id.Camera_top_setting_bar));
        adjust_btn.setImageResource(R.drawable.adjust);

        if(ASPECT == ASPECT_FULL){
            Bottom_Layout .setBackgroundColor(Color.TRANSPARENT);
        }

    }

    // Opens the filter list with the slider in filter mode, set to the stored filter value.
    public void  CamShowFilters(){

        LayoutAnimations.toolBarShow(findViewById(R.id.CamSlider));
        LayoutAnimations.toolBarShow(findViewById(R.id.filters_layout));
        LayoutAnimations.toolBarHide(findViewById(R.id.CamToolBar));
        LayoutAnimations.SettingBarHide(findViewById(R.id.Camera_top_setting_bar));

            SliderMODE = FILTER;
        opacitySlider.setValue(FilterOpacity,true);


    }
    // Opens the adjust panel in exposure mode. In full aspect the bottom bar turns white behind it
    // until CamAdjustDown.
    public void  CamShowAdjust(){
        LayoutAnimations.toolBarShow(findViewById(R.id.CamSlider));
        LayoutAnimations.toolBarShow(findViewById(R.id.CamAdjust_layout));
        LayoutAnimations.toolBarHide(findViewById(R.id.CamToolBar));
        LayoutAnimations.toolBarHide(findViewById(R.id.filters_layout));
        LayoutAnimations.SettingBarHide(findViewById(R.id.Camera_top_setting_bar));


        SliderMODE = EXPOSURE;
        Exposure_btn.setAlpha(1.0f);
        Contrast_btn.setAlpha(0.5f);
        Saturation_btn.setAlpha(0.5f);

        opacitySlider.setValue(ExposureOpacity,true);


        if(ASPECT == ASPECT_FULL){
            Bottom_Layout .setBackgroundColor(Color.WHITE);
        }

    }

    // Flips the vignette flag, updates its icon and rebuilds the preview filter.
    public void  CamVinetteClick(){
        VIGNETTE=!VIGNETTE;
        if(VIGNETTE){
            Vignette_btn.setImageResource(R.drawable.vignette_select);
        }
        else {
            Vignette_btn.setImageResource(R.drawable.vignette);
        }

        RefreshFilters();
    }

    // Toggles the settings bar by whether it is currently shown.
    public void CamOnSettingClick(){

        if(findViewById(R.id.Camera_top_setting_bar).isShown()){
            LayoutAnimations.SettingBarHide(findViewById(R.id.Camera_top_setting_bar));
        }
        else {
            LayoutAnimations.SettingBarShow(findViewById(R.id.Camera_top_setting_bar));
        }


    }

    // Only one grid is shown at a time: the full grid in full aspect, the framed grid otherwise. A
    // tap while either one shows hides both. The aspect methods swap a visible grid when the
    // framing changes.
    public void CamOnGridClick(){

        if(!findViewById(R.id.Cam_Full_Grid).isShown()&&!findViewById(R.id.Cam_Grid).isShown() ){
            if(ASPECT == ASPECT_FULL){
                findViewById(R.id.Cam_Full_Grid).setVisibility(View.VISIBLE);
            }else{
                findViewById(R.id.Cam_Grid).setVisibility(View.VISIBLE);
            }

            GridBtn.setImageResource(R.drawable.grid_selected);
        }
        else{
            findViewById(R.id.Cam_Full_Grid).setVisibility(View.GONE);
            findViewById(R.id.Cam_Grid).setVisibility(View.GONE);
            GridBtn.setImageResource(R.drawable.grid);
        }


    }

    // Flips the beauty flag, updates its icon and rebuilds the preview filter.
    public void CamOnBeautyClick(){


        if(BEAUTY){
            BeautyBtn.setImageResource(R.drawable.beauty);
            BEAUTY=false;
            RefreshFilters();
        }

        else {
            BeautyBtn.setImageResource(R.drawable.beauty_selected);
            BEAUTY=true;
            RefreshFilters();
        }

    }


    // Adds 30 entries (x from 0 to 29), which sets how many filters the adapter lists and swipes
    // cycle through.
    private void PrepareFiltersData() {
        Filters_attributes filters_attributes=null;
        for (int x = 0 ; x<=29;x++){
            filters_attributes = new Filters_attributes();
            filtersList.add(filters_attributes);
        }

        mAdapter.notifyDataSetChanged();
    }




    // Handles touches on the full focus view. Between DOWN and UP, a horizontal move longer than a
    // third of screenW changes the filter; with screenW 1080 that is more than 360 px. A shorter
    // move counts as a tap that closes panels and may start tap-to-focus.
    private boolean Swiping(MotionEvent e){

        if(FocusFinished){
            switch (e.getAction()) {
                // when user first touches the screen we get the x coordinate
                case MotionEvent.ACTION_DOWN:
                {
                    x1 = e.getX();
                    break;
                }
                case MotionEvent.ACTION_UP:
                {
                    x2 = e.getX();
                    float deltaX = x2 - x1;
                    if (Math.abs(deltaX) > screenW/3) {


                        // A right-to-left swipe selects the next filter, wrapping from the last
                        // index to 0.
                        if (x2 < x1)
                        {

                            FILTER_POSITION++;
                            if(FILTER_POSITION > filtersList.size()-1){
                                FILTER_POSITION =0;
                            }

                           recyclerView.smoothScrollToPosition(FILTER_POSITION);
                            mAdapter.setSelecteditem(FILTER_POSITION);

                            RefreshFilters();
                            // FiltersNames.Names needs an entry for every index up to
                            // filtersList.size() - 1.
                            filterTextView.setText(FiltersNames.Names[FILTER_POSITION]);
                            LayoutAnimations.ChangeFilterText(findViewById(R.id.cameraFilterTxtv));

                        }


                        // Left to right swipe action
                        else
                        {

                            // A left-to-right swipe selects the previous filter, wrapping from 0
                            // to the last index.
                            if (FILTER_POSITION >0){
                                FILTER_POSITION --;
                            }else {
                                FILTER_POSITION =filtersList.size()-1;
                            }


                           if(FILTER_POSITION >4){
                                recyclerView.smoothScrollToPosition(FILTER_POSITION );
                            }

                            mAdapter.setSelecteditem(FILTER_POSITION);

                            RefreshFilters();
                            filterTextView.setText(FiltersNames.Names[FILTER_POSITION]);
                            LayoutAnimations.ChangeFilterText(findViewById(R.id.cameraFilterTxtv));
                        }

                    }
                    else
                    {

                        LayoutAnimations.toolBarHide(findViewById(R.id.filters_layout));
                        adjust_btn.setImageResource(R.drawable.adjust);



                        // Also hides the slider and settings bar and shows the toolbar, so a short
                        // tap clears every panel.
                        CamAdjustDown();


                        if(!findViewById(R.id.CamAdjust_layout).isShown()&&!findViewById(R.id.filters_layout).isShown()&&!findViewById(R.id.Camera_top_setting_bar).isShown()){
                            if(mCamera.mCurrentCameraId ==0 && mCamera.mCameraInstance != null){
                                // FocusFinished=false makes Swiping ignore every touch until the
                                // focus callback's delayed runnable sets it back to true, 1000 ms
                                // after the result. Tap-to-focus is only started for an open
                                // camera id 0.
                                FocusFinished =false;
                                // Passes the focus view's own size, so the touch point can be
                                // scaled into the 0..1 range.
                                FocusViewTouch(FullfocusDrawingView,e,findViewById(R.id.Cam_Full_FocusView).getWidth(),findViewById(R.id.Cam_Full_FocusView).getHeight());
                            }
                        }

                    }
                    break;
                }
                }
        }



        return true;
    }

    // Rotates about the origin into a new bitmap sized to the rotated bounds, so 90 degrees turns
    // 4000x2250 into 2250x4000.
    public static Bitmap RotateBitmap(Bitmap source, float angle)
    {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return  Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    // Scales so the longer side becomes 1800 and keeps the ratio, so 4000x3000 becomes 1800x1350.
    public Bitmap ScaleDownBitmap(Bitmap bm){
        Bitmap bitmap = null;
        float w=(float)bm.getWidth();
        float h=(float)bm.getHeight();
        float ratio;

        if(w>h){
            ratio = h/w;
            bitmap = Bitmap.createScaledBitmap(bm, 1800, (int)(1800*ratio), true);

        }
        else {
            ratio = w/h;
            bitmap = Bitmap.createScaledBitmap(bm, (int)(1800*ratio), 1800, true);

        }


        return bitmap;
    }

    // The same arithmetic as ScaleDownBitmap, applied to a size and truncated to whole numbers, so
    // 3000x4000 gives 1350x1800.
    public float[] ScaleDownCoordinates(float W, float H){
        float w=W;
        float h=H;
        float ratio;

        if(w>h){
            ratio = h/w;
            w = 1800;
            h = (int)(1800*ratio);

        }
        else {
            ratio = w/h;
            w = (int)(1800*ratio);
            h = 1800;
        }


        return new float[]{w,h};
    }



    // A fresh 500 ms decelerating turn from 0 to 90 degrees about the view's centre, for each
    // view. Fill-after keeps the icon turned once the animation ends.
    private Animation VRotateView(){
        AnimationSet anim = new AnimationSet(true);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setFillAfter(true);
        anim.setFillEnabled(true);

        RotateAnimation animRotate = new RotateAnimation(
                0.0f, 90.0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);

        animRotate.setDuration(500);

        animRotate.setFillAfter(true);
        anim.addAnimation(animRotate);
        return anim;
    }
    // The reverse turn, from 90 back to 0 degrees, with the same timing and fill.
    private Animation HRotateView(){
        AnimationSet anim = new AnimationSet(true);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setFillAfter(true);
        anim.setFillEnabled(true);
        RotateAnimation animRotate = new RotateAnimation(
                90.0f, 0.0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);

        animRotate.setDuration(500);
        animRotate.setFillAfter(true);
        anim.addAnimation(animRotate);
        return anim;
    }

    // Scales the touch into 0..1 by the view size, so (540, 960) in a 1080x1920 view becomes (0.5,
    // 0.5). It draws the focus marker and asks CameraLoader to focus there. On success the marker
    // shows as focused. On failure, continuous-picture focus is restored if supported and the
    // marker shows as failed.
    private void FocusViewTouch(final FocusDrawingView focusDrawingView, final MotionEvent event, int w, int h){

        // Shown for the whole focus, and hidden again by whichever delayed runnable below runs.
        findViewById(R.id.CameraTouchSuspension).setVisibility(View.VISIBLE);


        final float focusX = event.getX() / w;
        final float focusY = event.getY() / h;

        focusDrawingView.setNormalFocus();
        focusDrawingView.setTouch(true, event.getX(), event.getY());
        focusDrawingView.invalidate();

        mCamera.focusAtPoint(focusX, focusY, new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                if (success) {
                    Log.e("FOCUS", String.format("Focus OK, pos: %g, %g", focusX, focusY));

                    focusDrawingView.setTrueFocus();
                    focusDrawingView.invalidate();

                    // Holds the result marker for 1000 ms, then clears it and lets Swiping accept
                    // touches again.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {

                            focusDrawingView.setTouch(false, 0, 0);
                            focusDrawingView.invalidate();
                            FocusFinished =true;

                            findViewById(R.id.CameraTouchSuspension).setVisibility(View.GONE);

                        }
                    }, 1000);

                } else {
                    Camera.Parameters focusParams = mCamera.mCameraInstance.getParameters();
                    if (focusParams.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                        focusParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                        mCamera.mCameraInstance.setParameters(focusParams);
                    }

                    focusDrawingView.setFalseFocus();
                    focusDrawingView.invalidate();

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {

                            focusDrawingView.setTouch(false, 0, 0);
                            focusDrawingView.invalidate();
                            FocusFinished =true;
                            findViewById(R.id.CameraTouchSuspension).setVisibility(View.GONE);
                        }
                    }, 1000);

                }


            }
        });

    }


    // Holds the single open Camera and its id. Every open goes through setUpCamera and every close
    // through releaseCamera, which sets the instance to null so callers can test for an open
    // camera.
    public class CameraLoader {

        private Camera mCameraInstance;

        /**
         * Starts at 0. switchCamera cycles it modulo the camera count, so with two cameras it goes
         * 0, 1, 0.
         */
        private  int mCurrentCameraId = 0;

        public void onResume() {
            setUpCamera(mCurrentCameraId);
        }

        public void onPause() {
            releaseCamera();
        }

        /**
         * Clears the preview filter and image before releasing the camera, opens the next id, then
         * applies the current filter again.
         */
        public void switchCamera() {

            FullGPUImage.setFilter(new GPUImageFilter());
            FullGPUImage.deleteImage();
            releaseCamera();
            mCurrentCameraId = (mCurrentCameraId + 1) % mCameraHelper.getNumberOfCameras();

            setUpCamera(mCurrentCameraId);
            RefreshFilters();

        }

        /**
         * The same sequence as switchCamera, but it reopens the same id.
         */
        public void RefreshCamera() {
            FullGPUImage.setFilter(new GPUImageFilter());
            FullGPUImage.deleteImage();
            releaseCamera();
            setUpCamera(mCurrentCameraId);
            RefreshFilters();

        }

        /**
         * Opens the camera, sets focus and flash modes and attaches it to the GPUImage preview
         * with the display orientation and front-facing mirroring.
         *
         * @param id ID of the camera that is to be set up
         */
        private void setUpCamera(final int id) {

            mCameraInstance = getCameraInstance(id);
            if (mCameraInstance == null) {
                return;
            }

            Camera.Parameters parameters = mCameraInstance.getParameters();

            // Uses continuous-picture focus when the camera lists it; otherwise the camera keeps
            // its default mode.
            if (parameters.getSupportedFocusModes().contains(
                    Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }

            // A null list of flash modes means there is no flash, so auto is set only when it is
            // listed.
            if (parameters.getSupportedFlashModes() != null) {
                if (parameters.getSupportedFlashModes().contains(
                        Camera.Parameters.FLASH_MODE_AUTO)) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                }
            }


            int half_w=parameters.getPreviewSize().width/2;
            int half_H=parameters.getPreviewSize().height/2;

            mCameraInstance.setParameters(parameters);


            // CameraHelper works out the rotation from the display and camera info. Front-facing
            // cameras are mirrored in the preview.
            int displayOrientation = mCameraHelper.getCameraDisplayOrientation(CameraActivity.this, mCurrentCameraId);

            CameraHelper.CameraInfo2 cameraInfo = new CameraHelper.CameraInfo2();
            mCameraHelper.getCameraInfo(mCurrentCameraId, cameraInfo);

            boolean flipHorizontal = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;

            FullGPUImage.setUpCamera(mCameraInstance, displayOrientation,flipHorizontal, false);

        }

        /**
         * A safe way to get an instance of the Camera object.
         *
         * @param id the id of the camera to get
         * @return instance of the desired camera ,null if unavailable
         */

        private Camera getCameraInstance(final int id) {
            Camera c = null;
            try {
                // Any exception from opening is logged and turns into null, and setUpCamera then
                // returns without a camera.
                c = mCameraHelper.openCamera(id);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Camera Instance", e.getMessage());
            }
            return c;
        }

        /**
         * Stops the preview and clears the callback before release. It then sets the instance to
         * null so later null checks see no camera; a second call does nothing.
         */
        private void releaseCamera() {
            if (mCameraInstance != null) {
                mCameraInstance.stopPreview();
                mCameraInstance.setPreviewCallback(null);
                mCameraInstance.release();  // release the camera for other applications
                mCameraInstance = null;
            }
        }

        // default 0.2f radius
        public void focusAtPoint(float x, float y, Camera.AutoFocusCallback callback) {
            focusAtPoint(x, y, 0.2f, callback);
        }

        /**
         * A plain autofocus with no callback; any exception is printed and dropped.
         */
        public void focusAtPoint() {
            try {
                mCameraInstance.autoFocus(null);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }

        /**
         * 单击开始聚焦，需要结合自定义FoucsView使用
         *
         * @param x      点击区域的x
         * @param y      点击区域的y
         * @param radius 聚焦框右上坐标
         */

        public synchronized void focusAtPoint(float x, float y, float radius, Camera.AutoFocusCallback callback) {
            if (mCameraInstance != null) {
                Camera.Parameters mParams = mCameraInstance.getParameters();
                if (mParams.getMaxNumMeteringAreas() > 0) {
                    int focusRadius = (int) ((radius * 1000));

                    // Maps 0..1 onto the camera's -1000..1000 area space as v * 2000 - 1000, minus
                    // the radius. A tap at (0.5, 0.5) gives left = top = -200 and right = bottom =
                    // 0. Each edge is then clamped to the ±1000 limits, and the area gets weight
                    // 800.
                    int left = (int) (x * 2000 - 1000) - focusRadius;
                    int top = (int) (y * 2000 - 1000) - focusRadius;


                    Rect focusArea = new Rect();
                    focusArea.left = Math.max(left, -1000);
                    focusArea.top = Math.max(top, -1000);
                    //focusRadius 作为聚焦框右坐标
                    focusArea.right = Math.min(left + focusRadius, 1000);
                    focusArea.bottom = Math.min(top + focusRadius, 1000);

                    List<Camera.Area> meteringAreas = new ArrayList<Camera.Area>();
                    meteringAreas.add(new Camera.Area(focusArea, 800));
                    try {
                        // Cancels any running focus before switching to auto focus mode with the
                        // new area, so autoFocus starts from the new settings.
                        mCameraInstance.cancelAutoFocus();
                        mParams.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                        mParams.setFocusAreas(meteringAreas);
                        mCameraInstance.setParameters(mParams);
                        mCameraInstance.autoFocus(callback);
                    } catch (Exception ignored) {
                        // A focus that cannot start ends as a failed one.
                        callback.onAutoFocus(false, mCameraInstance);
                    }
                }else {
                    // Without metering-area support it focuses with the camera's current areas,
                    // and a failure to start is again reported as a failed focus.
                    try {
                        mCameraInstance.autoFocus(callback);
                    } catch (Exception ignored) {
                        callback.onAutoFocus(false, mCameraInstance);
                    }
                }
            }
        }

    }

    // Frames a centred ScreenW by ScreenW square and switches to the red icon variants. The bottom
    // bar becomes opaque and clickable, and a visible full grid is swapped for the framed grid.
    public void aspect_1_1(){

              aspect_btn.setImageResource(R.drawable.aspect_1_1_red);
              facing_btn.setImageResource(R.drawable.camera_facing_red);
              Setting_btn.setImageResource(R.drawable.setting_red);



                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenW, ScreenW);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                Aspect_Layout.setLayoutParams(params);
                Aspect_Core_Layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

               Bottom_Layout .setBackgroundColor(Color.WHITE);
            Bottom_Layout.setClickable(true);

            if(findViewById(R.id.Cam_Full_Grid).isShown()) {
                findViewById(R.id.Cam_Grid).setVisibility(View.VISIBLE);
                findViewById(R.id.Cam_Full_Grid).setVisibility(View.INVISIBLE);
            }


    }


    // Switches to the dark icons and tells the adapter the view is not full aspect. It then sizes
    // the mask to 4:3 and makes the bottom bar opaque.
    public void aspect_4_3(){

        filters_btn.setImageResource(R.drawable.filter_icon_black);
        gallery_btn.setImageResource(R.drawable.gallery_icon_black);
        aspect_btn.setImageResource(R.drawable.aspect_3_4);
        mAdapter.setFullAspect(false);


        // A screen taller than 4:3 takes the first branch, with the mask at full width; 1080 wide
        // gives 1080x1440. Otherwise the core layout gets three quarters of TopView's height as
        // its width and is centred.
        try {
            // A screen taller than 4:3 takes the first branch. For example, 1920/1080 gives
            // 1.78, which is above 4/3.
            if (((float) TopView.getHeight() / TopView.getWidth()) > 4 / 3f) {

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenW, (int) (ScreenW * (4 / 3f)));
                Aspect_Layout.setLayoutParams(params);
                Aspect_Core_Layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            } else {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (TopView.getHeight() * (3 / 4f)), TopView.getHeight());
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                Aspect_Core_Layout.setLayoutParams(params);
            }
        }
        catch (java.lang.ArithmeticException ignored){

        }

        Bottom_Layout .setBackgroundColor(Color.WHITE);
        Bottom_Layout.setClickable(true);

        // Moves a visible full grid to the framed grid, so the grid still matches the frame.
        if(findViewById(R.id.Cam_Full_Grid).isShown()) {
            findViewById(R.id.Cam_Grid).setVisibility(View.VISIBLE);
            findViewById(R.id.Cam_Full_Grid).setVisibility(View.INVISIBLE);
        }


    }

    // Both mask layouts fill their parent and the bottom bar turns transparent and non-clickable,
    // so the preview shows through under the controls. It also switches to the white icons and
    // moves a visible framed grid to the full grid.
    public void aspect_full(){

        facing_btn.setImageResource(R.drawable.camera_facing);
        Setting_btn.setImageResource(R.drawable.setting);

        aspect_btn.setImageResource(R.drawable.aspect_full);
        filters_btn.setImageResource(R.drawable.filter_icon_w);
        gallery_btn.setImageResource(R.drawable.gallery_icon_w);

        mAdapter.setFullAspect(true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        Aspect_Layout.setLayoutParams(params);
        Aspect_Core_Layout.setLayoutParams(params);
        Bottom_Layout .setBackgroundColor(Color.TRANSPARENT);
        Bottom_Layout.setClickable(false);

        if(findViewById(R.id.Cam_Grid).isShown()) {
            findViewById(R.id.Cam_Full_Grid).setVisibility(View.VISIBLE);
            findViewById(R.id.Cam_Grid).setVisibility(View.INVISIBLE);
        }





    }


    private void ReadMemory(){

        SharedPreferences sharedPreferences=getSharedPreferences("ShoCandy",MODE_PRIVATE);



        if(sharedPreferences.getInt("Aspect", 1)==1){
            ASPECT =1;
            aspect_1_1();
        }

        if(sharedPreferences.getInt("Aspect", 0)==0){
            ASPECT =0;
            AspectSwitch();
        }

        if(sharedPreferences.getInt("Aspect", 2)==2){
            ASPECT =2;
            AspectSwitch();
        }





    }
    // Stores the current camera id and aspect under Face and Aspect, with a synchronous commit.
    private void WriteMemory(){

        SharedPreferences sharedPreferences=getSharedPreferences("ShoCandy",MODE_PRIVATE);

        if(sharedPreferences !=null){
            SharedPreferences.Editor editor=sharedPreferences.edit();

            editor.putInt("Face",mCamera.mCurrentCameraId);
            editor.putInt("Aspect",ASPECT);


            editor.commit();
        }
    }


    private void Write1STMemory(){

        SharedPreferences sharedPreferences=getSharedPreferences("ShoCandy",MODE_PRIVATE);

        if(sharedPreferences ==null){
            SharedPreferences.Editor editor=sharedPreferences.edit();
            editor.putInt("Face",mCamera.mCurrentCameraId);
            editor.putInt("Aspect",2);
            editor.commit();
        }
    }

    // Binds the share panel. Each button builds a SocialShare for ShareFile. The panel starts
    // invisible until onPostExecute slides it in, and a tap on it slides it away and lets Back
    // leave the activity again.
    private void Share_Buttons(){
        MoreBtn=(ImageView) findViewById(R.id.Cam_share_more);
        FBBtn=(ImageView) findViewById(R.id.Cam_share_fb);
        InstaBtn=(ImageView) findViewById(R.id.Cam_share_insta);
        WhatsBtn=(ImageView) findViewById(R.id.Cam_share_whatsapp);
        TwitterBtn=(ImageView) findViewById(R.id.Cam_share_twitter);
        LineBtn=(ImageView) findViewById(R.id.Cam_share_line);

        SavedImage =(ImageView) findViewById(R.id.Cam_Saved_Image);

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

        findViewById(R.id.Cam_Share_panel).setVisibility(View.INVISIBLE);

        findViewById(R.id.Cam_Share_panel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                LayoutAnimations.SlideBarHide(findViewById(R.id.Cam_Share_panel));
                view.setClickable(false);save_screen_backed=true;
            }
        });

    }

    // Sends the last saved photo through SocialShare. The other share methods below do the same,
    // each with its own SocialShare call.
    public void GalleryWhatsappClick(){

        SocialShare ss = new SocialShare(CameraActivity.this,ShareFile);
        ss.shareImageWhatsApp();
    }

    public void GalleryFBClick(){
        SocialShare ss = new SocialShare(CameraActivity.this,ShareFile);
        ss. shareImageFB();      }



    public void GalleryInstaClick(){

        SocialShare ss = new SocialShare(CameraActivity.this,ShareFile);
        ss. shareImageInstagram();
    }


    public void GalleryLineClick(){
        SocialShare ss = new SocialShare(CameraActivity.this,ShareFile);
        ss. shareImageLine();
    }


    public void GalleryTwitterClick(){
        SocialShare ss = new SocialShare(CameraActivity.this,ShareFile);
        ss. shareImageTwitter();
       }

    public void GalleryMoreClick(){
        SocialShare ss = new SocialShare(CameraActivity.this,ShareFile);
        ss. shareImageMore();
    }




}
