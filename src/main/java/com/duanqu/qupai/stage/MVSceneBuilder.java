/*
 * Builds a scene graph of actor groups and shader passes from a template's list of effects,
 * wrapping a caller-supplied main actor. wrap walks the effects in template order. Each effect
 * becomes an actor through a handler chosen from its sources and filter name, and that actor is
 * pooled under the effect's id so later effects can look up their sources. Filters map to shader
 * asset URLs through a canonical name that drops trailing digits. Animations and text turn
 * per-frame track data into a float geometry buffer drawn by an animated blit pass. The pool is
 * instance state reset by each wrap call, so one builder should run one wrap at a time.
 */
package com.duanqu.qupai.stage;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.duanqu.qupai.project.Text;
import com.duanqu.qupai.stage.SceneFactory.SceneOptions;
import com.duanqu.qupai.stage.resource.MVAnimation;
import com.duanqu.qupai.stage.resource.MVEffect;
import com.duanqu.qupai.stage.resource.MVFilter;
import com.duanqu.qupai.stage.resource.MVFrame;
import com.duanqu.qupai.stage.resource.MVFreeze;
import com.duanqu.qupai.stage.resource.MVTemplate;
import com.duanqu.qupai.stage.scene.Actor;
import com.duanqu.qupai.stage.scene.ActorGroup;
import com.duanqu.qupai.stage.scene.ActorTextureProvider;
import com.duanqu.qupai.stage.scene.AnimatedGeometryProvider;
import com.duanqu.qupai.stage.scene.ImageTextureProvider;
import com.duanqu.qupai.stage.scene.MaterialBlendMode;
import com.duanqu.qupai.stage.scene.ShaderLayer;
import com.duanqu.qupai.stage.scene.ShaderPass;
import com.duanqu.qupai.stage.scene.TextureProvider;
import com.duanqu.qupai.stage.scene.VideoView;

import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


public class MVSceneBuilder {

    /**
     * When true, a filter whose canonical name has no fragment shader mapping loads a shader named
     * after the filter from the template's own URI, instead of falling back to the plain blit
     * shader.
     */
    private boolean _ResolvePrivateShader = false;

    public void setResolvePrivateShader(final boolean resolvePrivateShader) {
        _ResolvePrivateShader = resolvePrivateShader;
    }

    /**
     * Pool entry pairing an effect id with the actor built for it; the actor may be a group, a
     * video view or the main actor.
     */
    private static class MVTexture {
        public int eid;
        public Actor actor;
    }

    /**
     * Filled in effect order by addActor and searched by findMVTextureById, so an entry with a
     * repeated eid is shadowed by the earlier one. Cleared at the start of each wrap.
     */
    private final ArrayList<MVTexture> texturepool = new ArrayList<MVTexture>();
    /**
     * The group passed to the current wrap call; effects whose video is "main" pool this same
     * object.
     */
    private ActorGroup _MainActor;


    public static final String TAG = "MVSceneBuilder";

    /**
     * Keyed by canonical filter name (trailing digits removed) and valued by a shader file under
     * SHADER_BASE_URL; several keys share one LUT shader.
     */
    private static final HashMap<String, String> FRAGMENT_SHADER_MAP;

    static {
        FRAGMENT_SHADER_MAP = new HashMap<String, String>();
        FRAGMENT_SHADER_MAP.put("QingXin", "LUT3D64x64.fsh");
        FRAGMENT_SHADER_MAP.put("WenYi", "TexCoordMappedLUT1D.fsh");
        FRAGMENT_SHADER_MAP.put("MixColorAlpha", "StraightAlphaMerge.fsh");
        FRAGMENT_SHADER_MAP.put("AddColorColor", "BlendAdd.fsh");
        FRAGMENT_SHADER_MAP.put("LookColor", "LUT1D.fsh");
        FRAGMENT_SHADER_MAP.put("Overlay", "BlendOverlay.fsh");
        FRAGMENT_SHADER_MAP.put("Screen", "BlendScreen.fsh");
        FRAGMENT_SHADER_MAP.put("ColorMinusAlphaColor", "BlendMergePremultipliedAlpha.fsh");
        FRAGMENT_SHADER_MAP.put("MixColorColorAlpha", "BlendMergeStraightAlpha.fsh");
        FRAGMENT_SHADER_MAP.put("MixColorGaussianCircle", "MixColorGaussianCircle.fsh");
        FRAGMENT_SHADER_MAP.put("BlackWhite", "Grayscale.fsh");
        FRAGMENT_SHADER_MAP.put("FilterAndMask", "StepColorGray.fsh");

        FRAGMENT_SHADER_MAP.put("yizhou", "yizhou.fsh");
        FRAGMENT_SHADER_MAP.put("yuyan", "yuyan.fsh");
        FRAGMENT_SHADER_MAP.put("meili", "meili.fsh");
        FRAGMENT_SHADER_MAP.put("anni", "anni.fsh");
        FRAGMENT_SHADER_MAP.put("beidi", "beidi.fsh");
        FRAGMENT_SHADER_MAP.put("caihui", "caihui.fsh");
        FRAGMENT_SHADER_MAP.put("guangdao", "TexCoordMappedLUT1D_555.fsh");
        FRAGMENT_SHADER_MAP.put("kasa", "LUT3D64x64.fsh");
        FRAGMENT_SHADER_MAP.put("liyue", "LUT3D64x64.fsh");
        FRAGMENT_SHADER_MAP.put("luoma", "LUT3D64x64.fsh");
        FRAGMENT_SHADER_MAP.put("qiansongyi", "qiansongyi.fsh");
        FRAGMENT_SHADER_MAP.put("ruiqiu", "ruiqiu.fsh");
    }

    private static final Pattern FILTER_NAME_PAT;

    static {
        // Group 1 is the longest prefix ending in a letter, so trailing digits are dropped:
        // "kasa2" gives "kasa" and "LUT3D64" gives "LUT3D". Names containing other characters, or
        // no letter at all, don't match.
        FILTER_NAME_PAT = Pattern.compile("([a-zA-Z0-9]*[a-zA-Z])[0-9]*");
    }

    private final SceneFactory _Factory;

    private final MVTemplate _Template;

    /**
     * Keeps the template whose effects, animations, filters and freezes are read on every wrap,
     * and the factory whose client supplies text parameters and images.
     */
    public MVSceneBuilder(final MVTemplate template, final SceneFactory factory) {
        _Template = template;
        _Factory = factory;
    }

    /**
     * Prefix for every built-in shader; the blit helpers and both shader maps append file names to
     * it.
     */
    public static final String SHADER_BASE_URL = "assets://Qupai/GLESv2/Shader/";

    private static final HashMap<String, String> VERTEX_SHADER_MAP;

    static {
        VERTEX_SHADER_MAP = new HashMap<String, String>();
        VERTEX_SHADER_MAP.put("MixColorGaussianCircle", "MixColorGaussianCircle.vsh");
    }


    public static String getBlitVertexShader() {
        return SHADER_BASE_URL + "Blit.vsh";
    }

    public static String getBlitFragmentShader() {
        return SHADER_BASE_URL + "Blit.fsh";
    }

    /**
     * Always returns true, so each handler can end with return addActor(...) to report success.
     */
    private boolean addActor(final MVEffect effect, final Actor actor) {
        final MVTexture t = new MVTexture();
        t.eid = effect.eid;
        t.actor = actor;
        texturepool.add(t);
        return true;
    }

    /**
     * Returns the actor pooled for the last effect, cast to a group. If any handler returns false,
     * the scene built so far is dropped and input comes back unchanged. Each effect's sources must
     * be pooled by earlier effects, since lookups by eid only see what is already in the pool.
     */
    public ActorGroup wrap(final ActorGroup input, final SceneOptions options) {
        texturepool.clear();

        _MainActor = input;

        for (MVEffect effect : _Template.effects) {
            if (!addEffect(effect, options)) {
                return input;
            }
        }
        return (ActorGroup) texturepool.get(texturepool.size() - 1).actor;
    }

    /**
     * An effect with no sources is a video. Otherwise filterName picks the handler, and any name
     * not listed here is treated as a shader filter looked up in the template.
     */
    private boolean addEffect(final MVEffect effect, final SceneOptions options) {

        if (effect.src.length == 0) {
            return addVideo(effect, options);
        }

        final String filter = effect.filterName;
        if ("Animation".equals(filter)) {
            return addAnimation(effect, options);
        } else if ("Text".equals(filter)) {
            return addText(effect, options);
        } else if ("AddColorColor".equals(filter)) {
            return addBlendAdd(effect, options);
        }else if("Freeze".equals(filter)) {
            return addFreeze(effect, options);
        }else if("Screen".equals(filter)) {
            return addScreen(effect, options);
        }else {
            return addFilter(effect, options);
        }
    }

    /**
     * Reuses an existing group instead of wrapping it, so the capture is set on the source's own
     * group; a plain actor is first put into a new group at the output size.
     */
    private ActorGroup capture(final Actor actor, final SceneOptions options) {
        final ActorGroup group;
        if (actor instanceof ActorGroup) {
            group = (ActorGroup) actor;
        } else {
            group = new ActorGroup();
            group.setSize(options.width, options.height);
            group.addChild(actor);
        }
        group.capture(options.width, options.height);
        return group;
    }

    /**
     * A group is reused as is only when it has neither layers nor passes, so extra children draw
     * straight into it; otherwise the actor is wrapped in a new output-sized group.
     */
    private ActorGroup blend(final Actor actor, final SceneOptions options) {
        if (actor instanceof ActorGroup && !(((ActorGroup) actor).hasLayer() || ((ActorGroup) actor).hasPass())) {
            return (ActorGroup) actor;
        }
        final ActorGroup group = new ActorGroup();
        group.setSize(options.width, options.height);
        group.addChild(actor);
        return group;
    }

    /**
     * Texture i reads the last layer of the captured group for effects[i], so the order of the
     * sources fixes the sampler names given by makeTextureName. Each captured group also becomes a
     * child of group.
     */
    private TextureProvider[] capture(final ActorGroup group, final MVEffect[] effects, final SceneOptions options) {
        final TextureProvider[] textures = new TextureProvider[effects.length];
        for (int i = 0; i < textures.length; ++i) {
            final MVTexture t = findMVTextureById(effects[i].eid);
            final ActorGroup g = capture(t.actor, options);
            textures[i] = new ActorTextureProvider(g, g.lastLayer());
            group.addChild(g);
        }
        return textures;
    }

    /**
     * Bits 24-31 are red, 16-23 green, 8-15 blue and 0-7 alpha. For 0xFF000080 this gives alpha
     * 0x80, red 0xFF, green 0 and blue 0.
     */
    private static int fromRGBA(final long rgba) {
        return Color.argb((int) (rgba     ) & 0xFF,
                (int) (rgba >> 24) & 0xFF,
                (int) (rgba >> 16) & 0xFF,
                (int) (rgba >> 8 ) & 0xFF);
    }

    /**
     * Returns the first template animation with this name, or null; both callers log and fail the
     * wrap on null.
     */
    private MVAnimation findMVAnimationByName(final String name) {
        final ArrayList<MVAnimation> alist = _Template.animations;
        for (int i = 0; i < alist.size(); ++i) {
            if (alist.get(i).name.equals(name)) {
                return alist.get(i);
            }
        }
        return null;
    }

    /**
     * Returns null when no filter matches; addFilter then fails, while addAnimationTrack falls
     * back to the unfiltered texture.
     */
    private MVFilter findMVFilterByName(final String name) {
        for (MVFilter f : _Template.filters) {
            if (f.name.equals(name)) {
                return f;
            }
        }
        return null;
    }

    private MVFreeze findMVFreezeByName(final String name) {
        final ArrayList<MVFreeze> alist = _Template.freeze;
        for (int i = 0; i < alist.size(); ++i) {
            if (alist.get(i).name.equals(name)) {
                return alist.get(i);
            }
        }
        return null;
    }

    /**
     * Returns the first pooled entry with this id, or null when no earlier effect had it.
     */
    private MVTexture findMVTextureById(final int id) {
        for (MVTexture mv : texturepool) {
            if (mv.eid == id) {
                return mv;
            }
        }
        return null;
    }

    /**
     * When the name doesn't match the pattern, the error is logged and the full name is used as
     * the map key.
     */
    private static String getCanonicalFilterName(final MVFilter filter) {
        final Matcher matcher = FILTER_NAME_PAT.matcher(filter.name);
        if (!matcher.matches()) {
            Log.e(TAG, "invalid filter name: " + filter.name);
            return filter.name;
        }
        return matcher.group(1);
    }

    /**
     * Builds per-frame geometry: each frame gives one time and four vertices of nine floats each,
     * namely anchor position, corner offset, rotation, a zero, texture u and v, and opacity.
     */
    private static AnimatedGeometryProvider getGeometry(
            final MVAnimation.Track track,
            final int width, final int height,
            final boolean revertDirection) {

        final ByteBuffer bb_time;
        final ByteBuffer bb_array;

        final MVFrame[] frames = track.frames;

        final AnimatedGeometryProvider g = new AnimatedGeometryProvider();
        // One entry per frame with four vertices each; nine floats per vertex take 36 bytes.
        g.setLayout(frames.length, 4, 36);

        bb_time = ByteBuffer.wrap(g.timeData);
        // Native order is set before asFloatBuffer, because the float view takes the byte order in
        // effect at that moment; puts through the views fill timeData and arrayData.
        bb_time.order(ByteOrder.nativeOrder());

        bb_array = ByteBuffer.wrap(g.arrayData);
        bb_array.order(ByteOrder.nativeOrder());

        final FloatBuffer timeBuffer = bb_time.asFloatBuffer();
        final FloatBuffer arrayBuffer = bb_array.asFloatBuffer();

        for (int i = 0; i < frames.length; ++i) {
            final MVFrame f = frames[i];

            // frame index at 30 fps
            timeBuffer.put(f.t / 30.0f);

            final float u0, u1, v0, v1;

            // Texture coordinates are the frame's source rectangle divided by the sheet size, e.g.
            // fx 120 and fw 240 with width 480 give u0 0.25 and u1 0.75.
            u0 = f.fx / width;
            u1 = (f.fx + f.fw) / width;

            // By default v is flipped from top-down to bottom-up: fy 0 and fh 240 with height 480
            // give v0 1.0 and v1 0.5. revertDirection keeps the top-down values, as the text path
            // requests.
            if (revertDirection) {
                v0 = f.fy / height;
                v1 = (f.fy + f.fh) / height;
            }
            else{
                v0 = 1.0f - f.fy / height;
                v1 = 1.0f - (f.fy + f.fh) / height;
            }

            // Corner offsets are measured from the anchor (cx, cy) and scaled by w and h; with fw
            // 100, cx 50 and w 2 the corners sit at -100 and 100.
            final float left = -f.cx * f.w;
            final float right = (f.fw - f.cx) * f.w;

            final float top = -f.cy * f.h;
            final float bottom = (f.fh - f.cy) * f.h;

            // Degrees become radians (90 gives about 1.571) and alpha is a percentage (50 gives
            // 0.5).
            final float rotate = (float) (Math.PI * (f.a / 180.0f));
            final float ralpha = f.alpha / 100.0f;

            // Corners go left-top, left-bottom, right-top, right-bottom, all sharing the frame's
            // anchor, rotation and opacity.
            arrayBuffer.put(
                    new float[] {
                            f.x, f.y, left, top,        rotate, 0.0f,   u0, v0, ralpha,
                            f.x, f.y, left, bottom,     rotate, 0.0f,   u0, v1, ralpha,
                            f.x, f.y, right, top,       rotate, 0.0f,   u1, v0, ralpha,
                            f.x, f.y, right, bottom,    rotate, 0.0f,   u1, v1, ralpha,}
            );
        }
        return g;
    }

    /**
     * Needs effect.info.animation to name a template animation; a missing name or animation fails
     * the whole wrap. The source is the actor pooled for the first src effect.
     */
    private boolean addAnimation(final MVEffect effect, final SceneOptions options) {
        if (effect.info == null || effect.info.animation == null) {
            Log.e(TAG, "missing animation data: " + effect.eid);
            return false;
        }
        final MVAnimation animation = findMVAnimationByName(effect.info.animation);
        if (animation == null) {
            Log.e(TAG, "animation not found: " + effect.info.animation);
            return false;
        }
        final Actor source = findMVTextureById(effect.src[0].eid).actor;

        // A trivial animation adds no group: the effect simply pools its source actor.
        if (animation.isTrivial(_Template.width, _Template.height)) {
            return addActor(effect, source);
        }

        // The source is captured and its last layer is referenced by group and layer name. The
        // blit group holds that capture as a child, plus one group per track that draws from it.
        final ActorGroup group = capture(source, options);
        final ShaderLayer lastLayer = group.lastLayer();

        final ActorGroup blitGroup = new ActorGroup();
        blitGroup.setSize(options.width, options.height);
        blitGroup.addChild(group);

        addAnimation(animation,
                blitGroup,
                new ActorTextureProvider(group.getName(), lastLayer.name),
                options);

        return addActor(effect, blitGroup);
    }

    /**
     * Output-sized tracks with no override blend mode and flipped v, as used for plain animation
     * effects.
     */
    private void addAnimation(
            final MVAnimation animation,
            final ActorGroup container,
            final TextureProvider main,
            final SceneOptions options) {
        addAnimation(animation, container, main, null, options.width, options.height, false);
    }

    private void addAnimation(
            final MVAnimation animation,
            final ActorGroup container,
            final TextureProvider main,
            final MaterialBlendMode blend,
            final int width, final int height,
            final boolean revertDirection){
        // Each named track becomes its own child group of container, added in getTrackList order.
        final String[] tracks = animation.getTrackList();
        for (String track : tracks) {
            addAnimationTrack(animation.getTrack(track), container, main, blend, width, height, revertDirection);
        }
    }

    private void addAnimationTrack(
            final MVAnimation.Track track,
            final ActorGroup container,
            final TextureProvider main,
            final MaterialBlendMode blend,
            final int width, final int height,
            final boolean revertDirection){

        // inPoint and outPoint bound the time during which the track's group is active.
        final ActorGroup group = new ActorGroup();
        group.inPoint = track.inPoint;
        group.outPoint = track.outPoint;
        group.setSize(width, height);

        final TextureProvider input;
        // A track filter first renders main through the filter pass. group.capture is called right
        // after that pass is added, and the blit pass below reads the captured layer instead of
        // main. An unknown filter name is logged and the track draws main unfiltered.
        if (track.filter != null) {
            final MVFilter filter = findMVFilterByName(track.filter);
            if (filter == null) {
                Log.e(TAG, "filter not found: " + track.filter);
                input = main;
            } else {
                final ShaderPass pass = addShaderPass(new TextureProvider[]{ main }, filter);
                group.addPass(pass);

                final TextureProvider texture = new ActorTextureProvider(group, group.capture(width, height));

                input = texture;
            }
        } else {
            input = main;
        }

        final ShaderPass p = group.addPass();
        final MaterialBlendMode mode;
        // Translucent tracks set the TRANSLUCENT define and default to unassociated alpha when no
        // blend is given; other tracks use the caller's blend, which may be null.
        if(track.translucent) {
             p.addDefinition("TRANSLUCENT",1);
             mode = (blend == null) ? MaterialBlendMode.UNASSOCIATED_ALPHA : blend;
        }
        else {
             mode = blend;
        }
        p.addVertexShader("AnimatedBlit.vsh");
        p.addFragmentShader("Blit.fsh");
        // The animated blit samples its single input as texture 0, and its vertex data comes from
        // the track's frames.
        p.addTexture(makeTextureName(0), input);
        p.geometry = getGeometry(track, width, height,revertDirection);
        p.blendMode = mode;

        container.addChild(group);
    }


    /**
     * Fails when video is null. "main" pools the actor handed to wrap; any other value is a path
     * resolved against the template URI, played from time 0 at the output size.
     */
    private boolean addVideo(final MVEffect effect, final SceneOptions options) {
        if (effect.video == null) {
            Log.e(TAG, "MVEffect with empty src: " + effect.eid);
            return false;
        }
        if ("main".equals(effect.video)) {
            return addActor(effect, _MainActor);
        }
        final VideoView view = new VideoView();
        view.src = resolve(effect.video);
        view.inPoint = 0;
        view.setSize(options.width, options.height);
        return addActor(effect, view);
    }

    private boolean addFilter(final MVEffect effect, final SceneOptions options) {
        final MVFilter filter = findMVFilterByName(effect.filterName);
        if (filter == null) {
            Log.e(TAG, "filter not found: " + effect.filterName);
            return false;
        }

        if (effect.src == null || effect.src.length == 0) {
            Log.e(TAG, "filter effect without any input: " + effect.eid);
            return false;
        }


        final ActorGroup g = new ActorGroup();
        g.setSize(options.width, options.height);

        // All sources are captured as children of g, and the filter pass is then added to g with
        // one texture per source, in src order.
        final TextureProvider[] inputs = capture(g, effect.src, options);

        final ShaderPass pass = addShaderPass(inputs, filter);
        g.addPass(pass);

        return addActor(effect, g);
    }

    /**
     * Wraps the first source's pooled actor in an output-sized group whose time remapper comes
     * from the named freeze; missing info or an unknown freeze name fails the wrap.
     */
    private boolean addFreeze(final MVEffect effect, final SceneOptions options){
        if (effect.info == null || effect.info.freeze == null) {
            Log.e(TAG, "missing freeze data: " + effect.eid);
            return false;
        }
        final MVFreeze freeze = findMVFreezeByName(effect.info.freeze);
        if (freeze == null) {
            Log.e(TAG, "animation not found: " + effect.info.freeze);
            return false;
        }
        final Actor source = findMVTextureById(effect.src[0].eid).actor;

        final ActorGroup group = new ActorGroup();
        group.setSize(options.width, options.height);
        group.addChild(source);

        group.setTimeRemmaper(freeze.getTimeRemapper());


        return addActor(effect, group);
    }

    /**
     * Needs exactly two sources, else the wrap fails. When the second source is a VideoView, it is
     * drawn with additive blending over the first inside one group; otherwise the effect runs as
     * an ordinary shader filter under its own name.
     */
    private boolean addScreen(final MVEffect effect, final SceneOptions options){
        final MVEffect[] src = effect.src;
        if (src.length != 2) {
            return false;
        }
        final MVTexture texture0 = findMVTextureById(src[0].eid);
        final MVTexture texture1 = findMVTextureById(src[1].eid);

        final Actor actor0 = texture0.actor;
        final Actor actor1 = texture1.actor;

        if (!(actor1 instanceof VideoView)) {
            return addFilter(effect, options);
        }
        final VideoView view1 = (VideoView) actor1;

        final ActorGroup group = blend(actor0, options);

        // The VideoView pooled for the second source is changed in place and reparented here, so
        // its ADD mode holds wherever that object is used.
        view1.blendMode = MaterialBlendMode.ADD;
        group.addChild(view1);

        return addActor(effect, group);
    }

    /**
     * Same steps as addScreen; only the filter name used for the fallback shader differs, and this
     * one maps to BlendAdd.fsh.
     */
    private boolean addBlendAdd(final MVEffect effect, final SceneOptions options) {
        final MVEffect[] src = effect.src;
        if (src.length != 2) {
            return false;
        }
        final MVTexture texture0 = findMVTextureById(src[0].eid);
        final MVTexture texture1 = findMVTextureById(src[1].eid);

        final Actor actor0 = texture0.actor;
        final Actor actor1 = texture1.actor;

        if (!(actor1 instanceof VideoView)) {
            return addFilter(effect, options);
        }
        final VideoView view1 = (VideoView) actor1;

        final ActorGroup group = blend(actor0, options);

        view1.blendMode = MaterialBlendMode.ADD;
        group.addChild(view1);

        return addActor(effect, group);
    }

    /**
     * Draws a text line or an image sprite over the first source's actor, moved by the named
     * animation. info is required, and a missing animation or sprite fails the wrap.
     */
    private boolean addText(final MVEffect effect, final SceneOptions options) {
        if (effect.info == null) {
            return false;
        }

        final String animationName = effect.info.animation;
        final MVAnimation animation = findMVAnimationByName(animationName);
        if (animation == null) {
            Log.e(TAG, "animation not found: " + animationName);
            return false;
        }

        final Actor mainActor = findMVTextureById(effect.src[0].eid).actor;

        // The template-space text box is scaled to the output size; see getScaledWidth for a
        // worked case.
        final int textWidth = getScaledWidth(effect.info.textWidth, options);
        final int textHeight = getScaledHeight(effect.info.textHeight, options);

        final String sprite;
        // Image mode asks the client for an image by server key with picture as default; text mode
        // asks for a parameter value with info.text as default and colors it via fromRGBA.
        if (effect.info.isImage()) {
            final String serverKey = effect.info.serverParam;
            final String defaultImage = effect.info.picture;
            final boolean round = effect.info.round;
            final String path = _Factory.getClient().getImage(serverKey, defaultImage);
            if (path != null) {
                sprite = SpriteUtil.encodeImage(path, textWidth, textHeight, round);
            } else {
                Log.e(TAG, "failed to resolve image: " + serverKey + ", default: " + defaultImage);
                sprite = null;
            }
        } else {
            final Text text = new Text();
            text.textColor = fromRGBA(effect.info.textColor);
            text.text = _Factory.getClient().getParameter(effect.info.serverParam, effect.info.text);
            text.textAlignment = effect.info.textAlign;

            sprite = SpriteUtil.encodeTextLine(text, null, textWidth, textHeight);
        }
        if (sprite == null) {
            return false;
        }

        final ActorGroup textActor;

        textActor = blend(mainActor, options);

        // Track geometry uses the sprite's own size and top-down v, and every track blends with
        // associated alpha.
        addAnimation(animation,
                textActor,
                new ImageTextureProvider(sprite),
                MaterialBlendMode.ASSOCIATED_ALPHA,
                textWidth, textHeight,
                true);
        return addActor(effect, textActor);
    }

    /**
     * Index 0 is "sTexture"; an index n above zero gives "inputImageTexture" + (n + 1), so 1 gives
     * "inputImageTexture2" and 2 gives "inputImageTexture3".
     */
    public static String makeTextureName(final int index) {
        if (index == 0) {
            return "sTexture";
        } else {
            return "inputImageTexture" + (index + 1);
        }
    }

    /**
     * Samplers are bound first for the inputs, then for the filter's images resolved against the
     * template URI.
     */
    private ShaderPass addShaderPass(
            final TextureProvider[] textures, final MVFilter filter) {
        final ShaderPass pass = new ShaderPass();

        for (int i = 0; i < textures.length; ++i) {
            pass.addTexture(makeTextureName(i), textures[i]);
        }

        if (filter.images != null) {
            // Image i takes slot textures.length + i even when an earlier image was skipped as
            // empty: with two inputs and images ["", "a.png"], only slot 3, named
            // "inputImageTexture4", is bound.
            final int idx = textures.length;
            for (int i = 0; i < filter.images.length; ++i) {
                final String image = filter.images[i];
                if (TextUtils.isEmpty(image)) {
                    Log.e(TAG, "filter src image is empty");
                    continue;
                }
                pass.addTexture(makeTextureName(idx + i), resolve(image));
            }
        }
        pass.addDefinition("VERT_TRANSFORM", 1);
        pass.addVertexShader(resolveVertexShader(filter));

        // sharedUri stays null unless private shaders are enabled, which makes unmapped filters
        // fall back to Blit.fsh.
        final URI sharedUri;
        if (_ResolvePrivateShader) {
            sharedUri = _Template.getURI();
        } else {
            sharedUri = null;
        }
        pass.addFragmentShader(resolveFragmentShader(sharedUri, filter));

        return pass;
    }

    /**
     * Relative paths resolve against the template URI by java.net.URI rules; absolute URIs come
     * back unchanged.
     */
    private String resolve(final String path) {
        return _Template.getURI().resolve(path).toString();
    }

    /**
     * Multiplies before dividing so integer division loses less: 200 at template width 480 and
     * output width 720 gives 200 * 720 / 480 = 300.
     */
    private int getScaledWidth(final int width, final SceneOptions options) {
        return width * options.width / _Template.width;
    }

    private int getScaledHeight(final int height, final SceneOptions options) {
        return height * options.height / _Template.height;
    }

    /**
     * Only MixColorGaussianCircle has its own vertex shader; any other canonical name logs an
     * error and gets Blit.vsh.
     */
    public static String resolveVertexShader(final MVFilter filter) {
        final String name = getCanonicalFilterName(filter);
        final String vertexShader = VERTEX_SHADER_MAP.get(name);
        if (vertexShader == null) {
            Log.e(TAG, "vertex shader not found: " + filter.name + " -> " + name);
        }
        return VERTEX_SHADER_MAP.containsKey(name) ? SHADER_BASE_URL + vertexShader : getBlitVertexShader();
    }

    /**
     * Example: "kasa3" canonicalizes to "kasa" and maps to LUT3D64x64.fsh under SHADER_BASE_URL.
     * An unmapped name like "Foo2" gives Blit.fsh, or "Foo.fsh" resolved against sharedUri when
     * one is given.
     */
    public static String resolveFragmentShader(final URI sharedUri, final MVFilter filter) {
        final String name = getCanonicalFilterName(filter);
        final String fragmentShader = FRAGMENT_SHADER_MAP.get(name);
        String uri = fragmentShader == null ? null : SHADER_BASE_URL + fragmentShader;
        if (uri == null) {
            Log.e(TAG, "fragment shader mapping not found: " + filter.name + " -> " + name);
            if (sharedUri == null) {
                uri = getBlitFragmentShader();
            } else {
                uri = sharedUri.resolve(name + ".fsh").toString();
            }
        }
        return uri;
    }
}
