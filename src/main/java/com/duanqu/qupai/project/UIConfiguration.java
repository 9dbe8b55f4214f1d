/*
 * Holds the UI state saved with a project: mode, active editor page and video render mode.
 * Automatic detection is off for all fields and accessors, so Jackson sees only the annotated
 * methods and skips unknown JSON keys. The page getters return FILTER_EFFECT in place of null, and
 * validate fills missing pages after loading.
 */
package com.duanqu.qupai.project;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonAutoDetect(
    getterVisibility = JsonAutoDetect.Visibility.NONE,
    setterVisibility = JsonAutoDetect.Visibility.NONE,
    fieldVisibility  = JsonAutoDetect.Visibility.NONE,
    isGetterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties (
    ignoreUnknown = true
)
public final class UIConfiguration {

    // Null means no mode has been set, and isRecorderMode treats null the same as RECORDER.
    private UIMode         _UIMode;
    private UIEditorPage _ActiveEditorPage = UIEditorPage.FILTER_EFFECT;
    private UIEditorPage _VideoRenderMode;

    @JsonProperty
    public UIEditorPage getActiveEditorPage () {
        if(_ActiveEditorPage == null) return UIEditorPage.FILTER_EFFECT;
        return _ActiveEditorPage;
    }

    @JsonProperty("uiMode")
    public UIMode getUIMode () {
        return _UIMode;
    }

    @JsonProperty
    public UIEditorPage getVideoRenderMode() {
        if(_VideoRenderMode == null) return UIEditorPage.FILTER_EFFECT;
        return _VideoRenderMode;
    }

    public boolean isEditorMode () {
        return _UIMode == UIMode.EDITOR;
    }

    public boolean isRecorderMode () {
        return _UIMode == null || _UIMode == UIMode.RECORDER;
    }

    // Copies the raw fields, nulls included, without the getters' fallbacks.
    public void set (UIConfiguration config) {
        _UIMode           = config._UIMode;
        _ActiveEditorPage = config._ActiveEditorPage;
        _VideoRenderMode = config._VideoRenderMode;
    }

    @JsonProperty
    public void setActiveEditorPage (UIEditorPage value) {
        _ActiveEditorPage = value;
    }

    @JsonProperty("uiMode")
    public void setUIMode (UIMode mode) {
        _UIMode = mode;
    }

    @JsonProperty
    public void setVideoRenderMode(UIEditorPage value){
        _VideoRenderMode = value;
    }

    // Fills in missing values and returns true in every case. With no render mode, it is derived
    // from the active page: AUDIO_MIX maps to MV, and every other page is copied as is, so CAPTION
    // stays CAPTION.
    public boolean validate () {

        if(_ActiveEditorPage == null){
            _ActiveEditorPage = UIEditorPage.FILTER_EFFECT;
        }

        if(_VideoRenderMode == null){
            switch (_ActiveEditorPage){
                case FILTER_EFFECT:
                case CAPTION:
                case DIY_ANIMATION:
                    _VideoRenderMode = _ActiveEditorPage;
                    break;
                case AUDIO_MIX:
                    _VideoRenderMode = UIEditorPage.MV;
                    break;
                default:
                    _VideoRenderMode = _ActiveEditorPage;
                    break;
            }
        }

        return true;
    }
}
