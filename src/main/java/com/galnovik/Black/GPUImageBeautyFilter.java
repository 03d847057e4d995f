/*
 * Runs as a single GPUImage fragment pass whose three uniforms are looked up once the program is
 * linked, and then fed from Java. The two levels are kept in fields. A level set before the GL
 * program exists is applied in onInitialized, and a level set afterwards is sent at once. The
 * sampling step is reset from the output size whenever that size changes, so the shader always
 * reads its neighbours in whole pixels.
 */
package com.galnovik.Black;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Skin smoothing and brightening. Each pixel is mixed with the mean of its neighbours by the
 * beauty level, less where it differs much from that mean (edges keep their detail) and less
 * outside skin tones; the bright level then lifts the mid tones. Both levels run from 0 to 1.
 */
public class GPUImageBeautyFilter extends GPUImageFilter {

    /**
     * The centre and eight samples two pixels away in a 3x3 pattern are summed and divided by 9.
     * Red above green above blue counts as skin with weight 1, and anything else gets 0.5.
     * Evenness drops by 4 per unit of colour distance, so at a distance of 0.25 or more the pixel
     * is left as it was. For example, with beauty 1, a distance of 0.1 and skin weight 1, the mix
     * factor is 0.6. Brightening adds x(1-x) times the level, so at 0.5 with level 1 a pixel
     * becomes 0.75, while 0 and 1 stay unchanged.
     */
    public static final String BEAUTY_FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform highp vec2 singleStepOffset;\n" +
            "uniform highp float beautyLevel;\n" +
            "uniform highp float brightLevel;\n" +
            "\n" +
            "void main() {\n" +
            "    highp vec4 centre = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    highp vec3 sum = centre.rgb;\n" +
            "    for (int x = -1; x <= 1; x++) {\n" +
            "        for (int y = -1; y <= 1; y++) {\n" +
            "            if (x != 0 || y != 0) {\n" +
            "                sum += texture2D(inputImageTexture, textureCoordinate + 2.0 * singleStepOffset * vec2(float(x), float(y))).rgb;\n" +
            "            }\n" +
            "        }\n" +
            "    }\n" +
            "    highp vec3 mean = sum / 9.0;\n" +
            "    highp float skin = (centre.r > centre.g && centre.g > centre.b) ? 1.0 : 0.5;\n" +
            "    highp float evenness = 1.0 - clamp(distance(centre.rgb, mean) * 4.0, 0.0, 1.0);\n" +
            "    highp vec3 smoothed = mix(centre.rgb, mean, beautyLevel * evenness * skin);\n" +
            "    highp vec3 bright = smoothed + smoothed * (1.0 - smoothed) * brightLevel;\n" +
            "    gl_FragColor = vec4(clamp(bright, 0.0, 1.0), centre.a);\n" +
            "}";

    /**
     * Both default to 0, which leaves the picture unchanged: the mix factor and the brightening
     * term are then both 0.
     */
    private float mBeautyLevel;
    private float mBrightLevel;
    /**
     * The handles are valid only after onInit has run.
     */
    private int mSingleStepOffsetLocation;
    private int mBeautyLevelLocation;
    private int mBrightLevelLocation;

    public GPUImageBeautyFilter() {
        super(NO_FILTER_VERTEX_SHADER, BEAUTY_FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        // The lookups need the linked program, which exists only once super.onInit has returned.
        mSingleStepOffsetLocation = GLES20.glGetUniformLocation(getProgram(), "singleStepOffset");
        mBeautyLevelLocation = GLES20.glGetUniformLocation(getProgram(), "beautyLevel");
        mBrightLevelLocation = GLES20.glGetUniformLocation(getProgram(), "brightLevel");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Pushes the levels that were stored while the filter was not yet initialised.
        setBeautyLevel(mBeautyLevel);
        setBrightLevel(mBrightLevel);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // One texel, e.g. (1/720, 1/1280) for a 720x1280 output; the shader doubles it, so
        // neighbours are read two pixels away.
        setFloatVec2(mSingleStepOffsetLocation, new float[]{1.0f / width, 1.0f / height});
    }

    public void setBeautyLevel(float level) {
        mBeautyLevel = level;
        // Before initialisation the uniform location is not known yet, so only the field is kept,
        // for onInitialized to apply.
        if (isInitialized()) {
            setFloat(mBeautyLevelLocation, level);
        }
    }

    public void setBrightLevel(float level) {
        mBrightLevel = level;
        if (isInitialized()) {
            setFloat(mBrightLevelLocation, level);
        }
    }
}
