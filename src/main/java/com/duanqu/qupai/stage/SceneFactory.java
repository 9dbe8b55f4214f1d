/*
 * Turns a Project and SceneOptions into a Scene tree of actors, shader layers and shader passes
 * for rendering. getScene sets the scene's time base and calls fromProject. fromProject builds the
 * clip track with fromClipList. For each stage whose bit is set in both options.flags and the
 * project's generator mask, it then wraps the result in a colour filter, DIY overlays, an MV
 * template and a watermark, in that order. Each stage returns either a new outer group or its
 * input unchanged. Asset resolution, template and animation reads, picture sizes and tracking
 * geometry all go through the Client given to the constructor.
 */
package com.duanqu.qupai.stage;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;

import com.duanqu.qupai.asset.AssetID;
import com.duanqu.qupai.bean.DynamicImage;
import com.duanqu.qupai.bean.FrameTime;
import com.duanqu.qupai.project.Clip;
import com.duanqu.qupai.project.DIYOverlayDescriptor;
import com.duanqu.qupai.project.Project;
import com.duanqu.qupai.project.Track;
import com.duanqu.qupai.stage.resource.MVTemplate;
import com.duanqu.qupai.stage.resource.SkinBeatifier;
import com.duanqu.qupai.stage.resource.Watermark;
import com.duanqu.qupai.stage.scene.Actor;
import com.duanqu.qupai.stage.scene.ActorGroup;
import com.duanqu.qupai.stage.scene.GeometryProvider;
import com.duanqu.qupai.stage.scene.ImageView;
import com.duanqu.qupai.stage.scene.MaterialBlendMode;
import com.duanqu.qupai.stage.scene.RGBAPlanarVideo;
import com.duanqu.qupai.stage.scene.Scene;
import com.duanqu.qupai.stage.scene.ShaderLayer;
import com.duanqu.qupai.stage.scene.ShaderPass;
import com.duanqu.qupai.stage.scene.TimeRemapper;
import com.duanqu.qupai.stage.scene.VideoView;
import com.duanqu.qupai.utils.MathUtil;

import java.util.List;

public final class SceneFactory {

    public static int MV_VERSION_CODE = 1;

    static private final String TAG = "SceneFactory";

    /**
     * Asset directory that addVertexShader and addFragmentShader put in front of shader names that
     * carry no scheme.
     */
    static private final String SHADER_SOURCE_PREFIX = "assets://Qupai/GLESv2/Shader/";

    /**
     * Callbacks through which the factory reaches the app for asset resolution, MV templates, DIY
     * animations, picture sizes and tracking geometry.
     */
    public interface Client {

        /**
         * Fills info with the picture's size; addWatermark reads the width and height back from it
         * to place the mark.
         */
        public void getPictureSize(String path, Watermark info);

        /**
         * A null result makes addDIYOverlay log the source and skip that overlay.
         */
        DynamicImage readDIYAnimation(String asset);

        public Context getContext() ;

        /**
         * A null result makes the colour filter or MV stage return the track unchanged.
         */
        public MVTemplate readShaderMV(String asset) ;

        /**
         * Supplies the geometry that a tracking overlay's pass is drawn with, given the output
         * width and height.
         */
        public GeometryProvider loadTrackingGeometry(DynamicImage image, DIYOverlayDescriptor item, Project project, int width, int height) ;

        public String getParameter(String key, String defVal) ;

        public String getImage(String id, String custom) ;

        /**
         * @return a local URI or null if not found.
         */
        public String resolveAsset(AssetID id);

    }

    static public class SceneOptions {

        /**
         * In seconds, the maximum length of project to process.
         */
        public double durationLimit = 8.0;
        /**
         * When positive, getScene switches to a millisecond time base split into this many steps;
         * otherwise frameRate sets the time base.
         */
        public int frameCount;

        /**
         * Bits ANDed with the project's generator mask in fromProject: 1 DIY overlays, 2 MV, 4
         * colour filter, 8 watermark. Bit 0x20 is read separately for the fixed-frame overlay
         * mode.
         */
        public int flags;

        /**
         * Frames per second, used as the time scale when frameCount is zero or negative.
         */
        public int frameRate = 30;

        /**
         * Output size in pixels; layers, groups and clip transforms are all scaled to it.
         */
        public int width = 480, height = 480;

        /**
         * Copied into Scene.format unchanged.
         */
        public String pixelFormat = "rgba";

    }

    /**
     * Scratch matrix reused by fromClipList and addDIYOverlay instead of allocating one per item.
     */
    private final Matrix _TempMatrix = new Matrix();

    /**
     * Folds pairs of adjacent taps of a half Gaussian kernel into single linearly filtered
     * samples, so each pair costs one texture read. With an even length the centre tap is halved,
     * because both the positive sample and its mirrored negative sample include it. With an odd
     * length, index 0 stays an unshifted centre sample. Index i+1 stays in range because the start
     * index has the same parity as the length. Example: [0.4, 0.3] becomes weights [0.5, 0.5] and
     * offsets [0.6, -0.6].
     */
    private static void optimizeSymmetricGaussian(float[] weight, float[] offset) {
        int iter = 0;
        if (weight.length % 2 == 0) {
            weight[0] *= 0.5f;
            iter = 0;
        } else {
            offset[0] = 0.0f;
            iter = 1;
        }
        for (int i = iter; i < weight.length; i += 2) {
            float nextWeight = weight[i + 1];
            float outWeight = weight[i] + nextWeight;

            weight[i] = outWeight;
            weight[i + 1] = outWeight;

            offset[i] = (i + nextWeight / outWeight);
            offset[i + 1] = -offset[i];
        }
    }

    /**
     * Adds one pass that blurs source into target along a single direction. It attaches the shared
     * 1-D convolution shaders and builds iteration+1 normalised weights. It merges those weights
     * into paired samples and hands each weight, plus an "x,y" texture-coordinate offset, to the
     * shader as definitions. The pixel offset is divided by the source size and multiplied by fx
     * and fy, so (1,1) and (-1,1) sample along the two diagonals.
     */
    public static void addGaussianPass(ActorGroup parent,
                                       ShaderLayer target,
                                       ShaderLayer source,
                                       float sigma,
                                       int iteration,
                                       int fx, int fy) {
        ShaderPass pass = parent.addPass();
        pass.layer = target.name;
        pass.addTexture("sTexture", parent, source);

        addVertexShader(pass, "Convolve1D.vsh");
        addVertexShader(pass, "Convolve1DMain.vsh");
        addFragmentShader(pass, "Convolve1D.fsh");
        addFragmentShader(pass, "Convolve1DMain.fsh");

        float[] weight = getGaussian(sigma, iteration);
        float[] offset = new float[weight.length];

        optimizeSymmetricGaussian(weight, offset);

        for (int ifx = 0; ifx < weight.length; ifx++) {
            pass.addDefinition("CONVOLVE_1D_CO" + ifx, weight[ifx]);
            String offVal = "";
            // Example: offset 1.333 on a 480-pixel-wide source with fx 1 gives about 0.00278 in
            // texture coordinates.
            offVal += "" + offset[ifx] / source.width * fx;
            offVal += ",";
            offVal += offset[ifx] / source.height *fy;
            pass.addDefinition("CONVOLVE_1D_OFF" + ifx, offVal);
        }
        // Tells the shader how many weight and offset definitions were emitted.
        pass.addDefinition("CONVOLVE_1D_VARYING_COUNT", weight.length);
    }


    /**
     * Final skin pass: draws the capture layer with Blit.vsh and SkinBeautify.fsh. The shader
     * receives the original, the blurred copy, the skin red and blue settings, and a palette image
     * chosen by beauty.level.
     */
    private static void addBlendPass(ActorGroup parent,
                                     SkinBeatifier beauty,
                                     ShaderLayer capture,
                                     ShaderLayer gaussian) {
        ShaderPass pass = parent.addPass();
        addVertexShader(pass, "Blit.vsh");
        addFragmentShader(pass, "SkinBeautify.fsh");
        pass.addDefinition("VERT_TRANSFORM", 1);
        pass.addDefinition("SKIN_RED", beauty.skinRed);
        pass.addDefinition("SKIN_BLUE", beauty.skinBlue);
        pass.addTexture("sTexture", parent, capture);
        pass.addTexture("sGaussianTexture", parent, gaussian);
        pass.addTexture("sColorPalette", "assets://Qupai/SkinBeautifier/beauty_" + beauty.level + ".png");
    }

    /**
     * Returns fx+1 Gaussian weights for distances 0..fx, normalised so that the centre plus twice
     * each side tap sums to 1, since the kernel is mirrored. Example: raw weights [1, 0.5] give s
     * = 1 + 2*0.5 = 2 and the result [0.5, 0.25].
     */
    private static float[] getGaussian(float sigma, int fx) {
        float[] weight = new float[fx + 1];

        for (int i = 0; i < weight.length; i++) {
            weight[i] = (float) MathUtil.gaussian(sigma, i);
        }
        float s = weight[0];

        for (int i = 1; i < weight.length; i++) {
            s += weight[i] * 2.0f;
        }
        for (int i = 0; i < weight.length; i++) {
            weight[i] /= s;
        }
        return weight;
    }

    // flag 0x20: show overlays at a single fixed frame
    static private boolean isKernelFrameMode(SceneOptions options) {
        return (options.flags & 0x20) > 0;
    }

    /**
     * Builds the animated part of a DIY overlay as an RGBA planar video read from content.mkv
     * inside the overlay directory, active from begin to end in seconds. In fixed-frame mode its
     * remapper holds the key frame; otherwise it spreads the animation's segments over the slot.
     * Mirroring flips horizontally about x = image.w / 2.
     */
    private Actor layoutDIYOverlay(String src, DynamicImage image, float begin, float end, boolean mirror, SceneOptions options) {
        RGBAPlanarVideo pv = new RGBAPlanarVideo();
        pv.src = src + "/content.mkv";
        pv.setSize(image.w, image.h);

        pv.inPoint = begin;
        pv.outPoint = end;

        List<FrameTime> mapping = (List<FrameTime>) image.timeArry;

        TimeRemapper remapper;

        if (isKernelFrameMode(options)) {
            float kernelFrameTimestamp = 0;

            // If getKernelFrameTimestamp throws IllegalArgumentException, the timestamp stays 0.
            try {
                kernelFrameTimestamp = ClipArtOp.getKernelFrameTimestamp(image);
            } catch (IllegalArgumentException ex) {
                // keep the default of 0
            }

            remapper = createTimeRemapperFixed(begin, end, kernelFrameTimestamp);
        } else {
            remapper = createTimeRemapper(mapping, begin, end, image.du);
        }

        pv.timeRemapper = remapper;
        if (mirror) {
            Matrix m = new Matrix();
            m.setScale(-1, 1, image.w / 2, 0);

            pv.transform = getTransform(m);
        }
        return pv;
    }

    /**
     * Maps the whole output span 0..(end-begin) onto one source timestamp, so the overlay shows a
     * still frame.
     */
    private TimeRemapper createTimeRemapperFixed(float begin, float end, float timestamp) {
        TimeRemapper r = new TimeRemapper();

        float outDur = end - begin;

        r.addKey(0, outDur, timestamp, timestamp, true);
        return r;
    }

    /**
     * Lays the animation's segments one after another across the slot. A segment with a non-zero
     * maxTime gets that many seconds; one with maxTime 0 is flexible and receives the time left
     * after the fixed segments. Example: a 5 s slot with maxTimes [1, 0, 1] gives a fixed sum of
     * 2, a residual of 3 and durations [1, 3, 1]. That yields keys at 0–1, 1–4 and 4–5 s.
     */
    private TimeRemapper createTimeRemapper(List<FrameTime> mapping, float begin, float end, float outDuration) {

        TimeRemapper r = new TimeRemapper();

        float duration = (float) (end - begin);

        boolean shortMode = duration < outDuration;

        float durs[] = new float[mapping.size()];

        float contentDur = 0.0f;

        for (int i = 0, l = durs.length; i < l; i++) {

            FrameTime f = mapping.get(i);

            // When the slot is shorter than outDuration, a segment with minTime 0 keeps duration 0
            // and is skipped when the keys are built.
            if (!shortMode || f.minTime != 0) {
                if (f.maxTime == 0) {
                    durs[i] = -1.0f;
                } else {
                    durs[i] = f.maxTime;
                }
            }
        }

        ////
        // compute duration sum
        for (float dur : durs) {
            if (dur > 0) {
                contentDur += dur;
            }
        }

        float resid = duration - contentDur;

        // When the fixed segments already exceed the slot, flexible ones keep -1 and are skipped
        // below, so only fixed segments get keys.
        if (resid < 0) {

            Log.e(TAG, "invalid extended duration: " + resid);

        } else {

            // parts without a fixed length take the remaining duration
            for (int i = 0, l = durs.length; i < l; i++) {
                // Each flexible segment receives the whole residual, not a share of it.
                if (durs[i] < 0) {
                    durs[i] = resid;
                }
            }
        }

        ///
        // build time mapping
        {

            double beginOut = 0;


            for (int i = 0, l = durs.length; i < l; i++) {

                float outDur = durs[i];

                if (outDur <= 0) continue;

                FrameTime within = mapping.get(i);

                boolean shrink = false;

                // Shrink is set only when the source span is longer than the output span and the
                // segment allows it.
                if (within.endTime - within.beginTime > outDur && within.shrink != 0) {
                    shrink = true;
                }
                double endOut = beginOut + outDur;

                r.addKey(beginOut, endOut, within.beginTime, within.endTime, shrink);
                // beginOut accumulates, so consecutive keys meet with no gap.
                beginOut += outDur;
            }
        }

        return r;
    }

    /**
     * Left edge of the text box after a horizontal mirror, measured from the right; e.g. w 400 and
     * tLeft 100 give 300.
     */
    static public float getResovledTleft(DynamicImage image) {
        return image.w - image.tLeft;
    }

    /**
     * Writes the text box placement into m: centre the box on the origin, rotate by tAngle
     * degrees, then move its centre to (tLeft, tTop). Mirroring reflects tLeft and negates the
     * angle.
     */
    static public void getTextBoxTransform(DynamicImage image, boolean mirror, Matrix m) {

        float tLeft = 0.0f;
        float tAngle = 0.0f;

        if (mirror) {

            tLeft = getResovledTleft(image);

        } else {

            tLeft = image.tLeft;
        }

        if (mirror) {

            tAngle = -image.tAngle;
        } else {

            tAngle = image.tAngle;
        }

        m.setTranslate(-image.tWidth / 2f, -image.tHeight / 2f);
        m.postRotate(tAngle);
        m.postTranslate(tLeft, image.tTop);
    }

    /**
     * Row-major 3x3 values, as Matrix.getValues returns them; actors take this array as their
     * transform.
     */
    static public float[] getTransform(final Matrix matrix) {
        float[] transform = new float[9];

        matrix.getValues(transform);

        return transform;
    }

    /**
     * Because each stage wraps the previous result, the colour filter sits innermost and the
     * watermark outermost.
     */
    private Actor fromProject(final Project project, final SceneOptions options) {

        ActorGroup track = fromClipList(project.getPrimaryTrack(), options);

        int flags = options.flags & project.getGeneratorMask();

        // color filter
        if ((flags & 4) > 0) {
            track = addColorFilter(track, project, options);
        }

        // DIY overlays
        if ((flags & 1) > 0) {
            track = addDIYOverlays(track, project, options);
        }

        // MV
        if ((flags & 2) > 0) {
            track = addMV(track, project, options);
        }

        // watermark
        if ((flags & 8) > 0) {
            track = addWatermark(track, project, options);
        }

        return track;
    }

    /**
     * Wraps the track in the project's colour effect template. A missing asset, an unresolved URI
     * or an unreadable template returns the track unchanged. Unlike addMV, it asks the builder to
     * resolve private shaders.
     */
    private ActorGroup addColorFilter(ActorGroup track, Project project, SceneOptions options) {
        AssetID mv = project.getColorEffect();

        if (mv == null) {
            return track;
        }

        String uri = _Client.resolveAsset(mv);

        if (uri == null) {
            return track;
        }

        MVTemplate template = _Client.readShaderMV(uri);

        if (template == null) {
            return track;
        }

        MVSceneBuilder builder = new MVSceneBuilder(template, this);

        builder.setResolvePrivateShader(true);

        return builder.wrap(track, options);
    }

    /**
     * Same lookup chain as addColorFilter for the project's video MV, without private shader
     * resolution.
     */
    private ActorGroup addMV(ActorGroup track, Project project, SceneOptions options) {
        AssetID mv = project.getVideoMV();

        if (mv == null) {
            return track;
        }

        String uri = _Client.resolveAsset(mv);

        if (uri == null) {
            return track;
        }

        MVTemplate template = _Client.readShaderMV(uri);

        if (template == null) {
            return track;
        }

        MVSceneBuilder builder = new MVSceneBuilder(template, this);

        return builder.wrap(track, options);
    }

    /**
     * Builds the skin beautifier group. The clip renders into the capture layer, which is blurred
     * along one diagonal into gaussian0 and along the other into gaussian1, then blended with the
     * original. The group copies the clip's in and out points, so it is active over the same span.
     */
    private static Actor wrap(Actor track, SkinBeatifier beauty, SceneOptions options) {

        int w = options.width, h = options.height;

        ActorGroup parent = new ActorGroup();

        parent.setSize(w, h);

        parent.inPoint = track.inPoint;
        parent.outPoint = track.outPoint;

        parent.addChild(track);

        ShaderLayer capture = parent.addLayer("capture", w, h);

        ShaderLayer gaussian0 = parent.addLayer("gaussian0", w, h);
        ShaderLayer gaussian1 = parent.addLayer("gaussian1", w, h);

        addGaussianPass(parent,
                gaussian0, capture,
                beauty.sigma, beauty.radius,
                1, 1);

        addGaussianPass(parent,
                gaussian1, gaussian0,
                beauty.sigma, beauty.radius,
                -1, 1);

        addBlendPass(parent,
                beauty,
                capture, gaussian1);

        return parent;
    }

    /**
     * Rejects a transform with any infinite or NaN entry, such as one produced by dividing by a
     * zero image width in addDIYOverlay.
     */
    private static boolean validateTransform(float[] transform) {
        for (float t : transform) {
            if (Float.isInfinite(t) || Float.isNaN(t)) {
                return false;
            }
        }

        return true;
    }

    private static final String SHADER_FRAGMENT_ASSET_PREFIX = SHADER_SOURCE_PREFIX;

    /**
     * A name without "://" is taken relative to the shader asset directory; a full URI passes
     * through as is.
     */
    private static void addFragmentShader(ShaderPass pass, String src) {
        if (src.indexOf("://") < 0) {
            src = SHADER_FRAGMENT_ASSET_PREFIX + src;
        }
        pass.addFragmentShader(src);
    }

    private static final String SHADER_VERTEX_ASSET_PREFIX = SHADER_SOURCE_PREFIX;

    private static void addVertexShader(ShaderPass pass, String src) {
        if (src.indexOf("://") < 0) {
            src = SHADER_VERTEX_ASSET_PREFIX + src;
        }
        pass.addVertexShader(src);
    }

    /**
     * Adds one DIY overlay as its own group under parent. A tracking item captures the group's
     * content at image size and draws it through client geometry, with an identity group
     * transform. Any other item uses item.transform scaled to the output size; images with a frame
     * array are first shrunk to unit size. The animation and the optional text box become
     * children, and a missing image or invalid transform drops the item.
     */
    private void addDIYOverlay(int index, ActorGroup parent, DIYOverlayDescriptor item, Project project, SceneOptions options) {

        final String src = item.uri;
        DynamicImage img = _Client.readDIYAnimation(src);
        if (img == null) {
            Log.e(TAG, "requested resource not found: " + src);
            return;
        }

        final boolean useFrameArry = img.frameArry != null;

        ActorGroup track = new ActorGroup();

        if (item.isTrack) {

            ShaderLayer source = track.capture((int) img.w, (int) img.h);
            ShaderPass pass = track.addPass();
            pass.geometry = _Client.loadTrackingGeometry(img, item, project, options.width, options.height);
            addVertexShader(pass, "AnimatedBlit.vsh");
            addFragmentShader(pass, "Blit.fsh");
            pass.addTexture("sTexture", track, source);
            pass.blendMode = MaterialBlendMode.ASSOCIATED_ALPHA;
            _TempMatrix.reset();

        } else {

            _TempMatrix.set(item.transform);

            if (useFrameArry) {

                // scale original image size to 1x1, to apply scale from meta
                _TempMatrix.preScale(1.0f / img.w, 1.0f / img.h);
            }

            // scale to frame size
            _TempMatrix.postScale(options.width, options.height);
        }

        track.transform = SceneFactory.getTransform(_TempMatrix);

        if (!validateTransform(track.transform)) {
            Log.e(TAG, "ignoring an item with invalid transform: " + src);
            return;
        }

        float[] coord = track.transform;

        // Lengths of the matrix's x and y axes, i.e. its scale in pixels per unit; they size the
        // text image.
        float sx0 = (float) Math.hypot(coord[0], coord[3]);
        float sy0 = (float) Math.hypot(coord[4], coord[1]);

        // Item times are in milliseconds; actors use seconds.
        float begin = item.start / 1000f;
        float end = item.end / 1000f;

        if (useFrameArry) {

            Actor actor = layoutDIYOverlay(src, img, begin, end, item.mirror, options);

            track.addChild(actor);
        }

        if (!TextUtils.isEmpty(item.text)) {

            ImageView tb = new ImageView();

            if (isKernelFrameMode(options)) {
                tb.inPoint = begin;
                tb.outPoint = end;
            } else {
                // The text shows only between the animation's tBegin and tEnd. Example: begin 2,
                // end 6, tBegin 0.5, du 3 and tEnd 2.5 give in 2.5 and out 5.5.
                tb.inPoint = begin + img.tBegin;
                tb.outPoint = end - (img.du - img.tEnd);
            }

            if (useFrameArry) {
                tb.setSize(img.tWidth, img.tHeight);

                getTextBoxTransform(img, item.mirror, _TempMatrix);

            } else {
                tb.setSize(1, 1);
                _TempMatrix.reset();
            }

            tb.transform = SceneFactory.getTransform(_TempMatrix);

            int w0, h0;

            if (useFrameArry) {

                coord = tb.transform;
                float sx1 = (float) Math.hypot(coord[0], coord[3]);
                // Pixel size of the rendered text: overlay scale times text box scale times box
                // size. getTextBoxTransform only rotates and translates, so sx1 is 1. Example:
                // img.w 400 in a 480 output at item scale 1 gives sx0 1.2, so a 200-wide box
                // renders 240 pixels wide.
                w0 = Math.round(sx0 * (sx1 * img.tWidth));
                h0 = Math.round(sy0 * (sx1 * img.tHeight));

            } else {
                // Without a frame array the text box is 1x1 unit, so its pixel size is the overlay
                // scale itself, e.g. 240 for scale 0.5 in a 480 output.
                w0 = Math.round(sx0);
                h0 = Math.round(sy0);
            }

            // A zero size drops only the text; the overlay group is still added below.
            if (w0 == 0 || h0 == 0) {
                Log.e(TAG, "invalid text image size, text overlay ignored");

            } else {
                tb.src = SpriteUtil.encodeTextBox(item, img.tFont, w0, h0);
                track.addChild(tb);
            }
        }
        parent.addChild(track);
    }

    /**
     * Puts the base track first in a new output-sized group, then appends one group per DIY
     * overlay in list order. An empty list yields a group holding only the track.
     */
    public ActorGroup addDIYOverlays(Actor track, Project project, SceneOptions options) {

        ActorGroup parent = new ActorGroup();

        parent.setSize(options.width, options.height);
        parent.addChild(track);

        List<DIYOverlayDescriptor> clist = project.getDIYOverlays();

        for (int i = 0, l = clist.size(); i < l; i++) {

            addDIYOverlay(i, parent, clist.get(i), project, options);
        }
        return parent;
    }

    /**
     * Places the watermark at its own pixel size in a new group that wraps parent; with no
     * watermark path, parent is returned as is. Example: a 480-wide output and a 100-pixel-wide
     * mark give transX 366.
     */
    public ActorGroup addWatermark(ActorGroup parent, Project project, SceneOptions options) {

        String path = project.getWaterMarkPath();

        if (path == null) {
            return parent;
        }
        Watermark myWatermark = new Watermark();
        _Client.getPictureSize(path, myWatermark);
        int transY;
        int transX;
        // 14 px margin from the right edge; position 2 moves the mark to the bottom
        switch (project.getWaterMarkPosition()) {
            case 2:
                transX = options.width - myWatermark.getPictureWidth() - 14;
                transY = options.height - myWatermark.getPictureHeight() - 14;
                break;
            default:
                transX = options.width - myWatermark.getPictureWidth() - 14;
                transY = 14;
                break;
        }
        Matrix matrix = new Matrix();
        matrix.setTranslate(transX, transY);
        float[] transform = new float[9];
        matrix.getValues(transform);
        ActorGroup wrapped = new ActorGroup();
        // The wrapper takes parent's size fields directly.
        wrapped.width = parent.width;
        wrapped.height = parent.height;
        wrapped.addChild(parent);

        ImageView ma = new ImageView();
        ma.src = path;
        ma.width = myWatermark.getPictureWidth();
        ma.height = myWatermark.getPictureHeight();
        ma.transform = transform;
        wrapped.addChild(ma);
        return wrapped;
    }

    /**
     * Places clips back to back on one timeline, each as an image or video actor whose display
     * matrix is stretched to fill the output. A clip without a positive duration runs to infinity
     * and does not advance the next clip's start time.
     */
    public ActorGroup fromClipList(final Track project, final SceneOptions options) {

        double beginTime = 0.0;

        ActorGroup trackGroup = new ActorGroup();

        RectF mediaBox = new RectF();

        for (Clip clip : project.getClipIterable()) {

            final boolean isImg = clip.isImage();

            Actor a;

            if (isImg) {
                ImageView img = new ImageView();
                img.src = clip.src;
                a = img;

            } else {
                VideoView vv = new VideoView();
                vv.src = clip.src;
                a = vv;
            }

            a.setSize(clip.width, clip.height);

            a.inPoint = beginTime;

            if (clip.getDurationNano() > 0) {
                beginTime += clip.getDurationMilli() / 1000.0;
                a.outPoint = beginTime;
            } else {
                a.outPoint = Double.POSITIVE_INFINITY;
            }

            clip.getDisplayMatrix(_TempMatrix);

            mediaBox.set(0.0f, 0.0f, clip.width, clip.height);

            // Bounds of the clip after its display matrix, e.g. a 720x1280 clip rotated by 90
            // degrees gives a 1280x720 box.
            _TempMatrix.mapRect(mediaBox);

            // the scene's output rectangle
            float sx = options.width / mediaBox.width();
            float sy = options.height / mediaBox.height();

            // Scales the mapped bounds to exactly the output size on each axis. For that 1280x720
            // box in a 480x480 output, sx is 0.375 and sy about 0.667, so the aspect ratio is not
            // kept.
            _TempMatrix.postScale(sx, sy);

            a.transform = getTransform(_TempMatrix);

            SkinBeatifier beauty = clip.skinBeautifier;

            // Clips with a skin beautifier are drawn through the blur and blend passes built by
            // wrap.
            Actor item = beauty == null ? a : wrap(a, beauty, options);

            trackGroup.addChild(item);
        }

        trackGroup.setSize(options.width, options.height);

        return trackGroup;
    }

    /**
     * Sets the time base with the length capped at options.durationLimit, then builds the actor
     * tree.
     */
    public Scene getScene(Project project, SceneOptions options) {

        Scene scene = new Scene();

        scene.width = options.width;
        scene.height = options.height;

        double duration = project.getDurationSecond();

        // Millisecond time base, with timeStep the rounded-up share per frame. Example: an 8 s
        // limit on a 10 s project with frameCount 30 gives duration 8000 and timeStep 267.
        if (options.frameCount > 0) {
            int divisor = 1000;
            scene.duration = (long) (Math.min(options.durationLimit, duration) * divisor);
            scene.timeScale = divisor;
            scene.timeStep =(int) (((long) scene.duration + options.frameCount - 1) / options.frameCount);
            if (scene.duration == 0) {
                // zero duration falls back to a single unit
                scene.timeScale = 1;
                scene.timeStep = 1;
                scene.duration = 1;

            }
        } else {
            // Frame time base: 8 s at 30 fps gives duration 240, with one frame per step.
            scene.duration = (long) (Math.min(options.durationLimit, duration) * options.frameRate);
            scene.timeScale = options.frameRate;
            scene.timeStep = 1;
        }

        scene.format = options.pixelFormat;

        scene.root = fromProject(project, options);

        return scene;
    }

    public Client getClient() {
        return _Client;
    }

    /**
     * Client behind every asset, image and geometry lookup; set once in the constructor.
     */
    private final Client _Client;

    public SceneFactory(final Client client) {
        _Client = client;
    }
}
