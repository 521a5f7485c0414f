package com.cyvolio.thundervideo.main.video.adapter;

/**
 * 管理视频列表编辑状态和选择状态的监听接口
 * <p></p>
 */
public interface VideoCardSelectionListener extends EditModeListener, SelectionCountListener {

}
