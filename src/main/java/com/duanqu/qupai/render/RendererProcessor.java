/*
 * Runs a graph of render nodes supplied by the client as one pass per frame. realize compiles the
 * client's topologically sorted node list, then installs a Handler on the calling thread's looper
 * so the client can post recompile or node-refresh messages. Before realize, callers set the input
 * size and crop, the texture and the render output, because compile and draw read them. compile
 * splits the list at _OutLocation: earlier nodes draw into their own render targets, and later
 * nodes draw straight into the output between beginFrame and endFrame. Both compile and draw lock
 * on this, so a recompile never overlaps a frame.
 */
package com.duanqu.qupai.render;

import android.content.res.AssetManager;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.duanqu.qupai.gl.GLES20Util;
import com.duanqu.qupai.gl.ShaderCache;
import com.duanqu.qupai.gl.Texture;

public class RendererProcessor implements Renderer {
    private ShaderCache _Cache;
    private RendererClient _Client;
    private boolean _NeedBlend;

    public static final int WHAT_RENDER_VERIFY = 1;
    public static final int WHAT_RENDER_DATA_REFRESH = 2;
    private Texture _InputTexture;
    private float []_TexTransform;
    private Rect _Crop;
    private int _PreWidth;
    private int _PreHeight;
    private int _OutLocation = 0;
    private RenderOutput _Output;
    private Node [] _NodeList;

    private static final String TAG = "RendererProcessor";
    /**
     * Returning false lets the Handler's own handleMessage still run after this callback.
     */
    private Handler.Callback CALLBACK = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case WHAT_RENDER_VERIFY:
                    compile();
                    break;
                case WHAT_RENDER_DATA_REFRESH:
                    Node node = (Node)msg.obj;
                    node.refresh();
                    break;
            }
            return false;
        }
    };

    public RendererProcessor(RendererClient client,AssetManager am) {
        this._Client = client;
        _Cache = new ShaderCache(am);
    }

    private void compile() {
        synchronized(this){
            _NodeList = _Client.topologicalsort();
            // The first sorted node must be the camera, because only it receives the input
            // texture, size and transform.
            if(_NodeList[0] == null
                    || !(_NodeList[0] instanceof CameraNode)){
                throw new IllegalArgumentException();
            }
            CameraNode camera  = (CameraNode)_NodeList[0];
            camera.setInputTexture(_InputTexture);
            camera.setInputSize(_PreWidth,_PreHeight,_Crop);
            camera.setTexTransform(_TexTransform);

            _NeedBlend = false;

            int blendLocation = 0;

            int outLocation = 0;

            for(int i = _NodeList.length - 1; i >= 0; --i){
                if(_NodeList[i].getKind() == Node.Kind.BLEND){
                    _NeedBlend = true;
                    blendLocation = i;
                } else if(i > outLocation){
                    outLocation = i;
                }
            }

            if(_NeedBlend && blendLocation < outLocation){
                outLocation = blendLocation;
            }

            _OutLocation = outLocation;

            // Every node is sized to the crop. Only nodes before _OutLocation get an offscreen
            // render target, since the rest draw to the output.
            for(int i = 0; i < _NodeList.length; ++i){
                _NodeList[i].setSize(_Crop.width(),_Crop.height());
                _NodeList[i].realize();
                if(i < _OutLocation){
                    _NodeList[i].createRenderTarget();
                }
            }
        }
    }

    @Override
    public void draw() {
        synchronized(this){
            for(int i = 0; i < _OutLocation; ++i){
                _NodeList[i].getRenderTarget().BindTarget();
                _NodeList[i].draw();
            }

            _Output.beginFrame();

            if(_NeedBlend){
                /* additive blending for the nodes drawn to the output */
                GLES20.glEnable(GLES20.GL_BLEND);
                GLES20Util.checkGLError();
                // GL_ONE, GL_ONE adds each output node's colour to what earlier output nodes
                // wrote.
                GLES20.glBlendFunc(GLES20.GL_ONE,GLES20.GL_ONE);
                GLES20Util.checkGLError();
            }
            for(int i = _OutLocation; i < _NodeList.length; ++i){
                _NodeList[i].draw();
            }

            if(_NeedBlend){
                GLES20.glDisable(GLES20.GL_BLEND);
                GLES20Util.checkGLError();
            }

            _Output.endFrame();
        }
    }

    public ShaderCache getCache() {
        return _Cache;
    }

    @Override
    public void realize() {
        compile();
        _Client.setRenderHandler(new Handler(Looper.myLooper(),CALLBACK));
    }

    @Override
    public void setInputSize(int width, int height, Rect crop) {
        _PreWidth = width;
        _PreHeight = height;
        _Crop = crop;
    }

    @Override
    public void setInputTexture(Texture tex) {
        _InputTexture = tex;
    }

    @Override
    public void setInputTransform(float[] m) {
        // compile copied the transform into the camera only once, so after compiling, the camera
        // is updated here directly.
        _TexTransform = m;
        if(null != _NodeList
                && _NodeList[0] instanceof CameraNode){
            ((CameraNode)_NodeList[0]).setTexTransform(_TexTransform);
        }
    }

    @Override
    public void setRenderOutput(RenderOutput output) {
        _Output = output;
    }

    @Override
    public void unrealize() {
        _Cache.clear();

        for(Node node : _NodeList){
            node.unrealize();
        }

        // Clearing the handler stops the client from posting further messages to this callback.
        _Client.setRenderHandler(null);
    }

}
