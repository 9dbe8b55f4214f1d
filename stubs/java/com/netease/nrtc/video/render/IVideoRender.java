// Stand-in for the video engine's renderer type (a view frames would be drawn into; no media here).
package com.netease.nrtc.video.render;

public interface IVideoRender {
}
