/*
 * Shows one video URI in an ExoPlayer PlayerView and ties the player to the lifecycle of an
 * activity or fragment. onCreate only picks up the context. The player is built in onStart on API
 * levels above 23 and in onResume on 23 and below, and is released in the matching onStop or
 * onPause. onResume also builds a player whenever none exists. Each build binds the view, applies
 * the stored play-when-ready flag, loads the URI and forwards state and video-size changes to the
 * optional listeners. The control methods do nothing while no player exists, and their effects
 * last only until the next release.
 */
package com.galvonor.screenrecorder.media;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;
import com.pridelor.libbase.qlog.QLog;

public class VideoPlayer implements DefaultLifecycleObserver {
    private static final String TAG = "VideoPlayer";

    /**
     * onReady runs at the end of every initPlayer call, right after setup, and not when the player
     * reaches the ready state. onVideoSizeChanged passes on the fields of ExoPlayer's VideoSize
     * one by one.
     */
    public interface VideoEventListener{
        public void onReady();
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
    }

    /**
     * Receives the play-when-ready flag and the playback state on each change ExoPlayer reports.
     * The parameter named isReady carries the play-when-ready flag.
     */
    public interface PlaybackStateListener{
        public void onPlayerStateChanged(boolean isReady,int playbackState);
    }
    /**
     * Built by initPlayer and set to null by release, so it can be rebuilt many times in one
     * lifecycle, while the URI, view, listeners and flag outlive it.
     */
    private SimpleExoPlayer player;
    private PlayerView playerView;
    private ProgressiveMediaSource mediaSource;
    private VideoEventListener eventListener;
    private PlaybackStateListener stateListener;
    private Context context;
    /**
     * Applied only when initPlayer builds a player. Changing it through setPlayWhenReady has no
     * effect on a player that is already running.
     */
    private boolean playWhenReady;
    private String uri;

    /**
     * The no-arg constructor needs setPlayerView and setUri before the lifecycle starts.
     */
    public VideoPlayer(PlayerView videoView,String uri) {
        this.playerView = videoView;
        this.uri = uri;
    }

    public VideoPlayer() { }

    /**
     * Needs context, playerView and uri to be set first. context comes from onCreate, and the
     * other two come from the constructor or the setters. Each call overwrites the player field,
     * so the lifecycle methods pair every build with a release.
     */
    private void initPlayer() {
        /*创建exoPlayer*/
        player = new SimpleExoPlayer.Builder(context).build();
        //绑定视图
        playerView.setPlayer(player);
        // When the stored flag is true, playback starts by itself once prepare has loaded enough
        // media.
        player.setPlayWhenReady(playWhenReady);
        //创建媒体源
        MediaItem item = new MediaItem.Builder().setUri(uri).build();

        player.setMediaItem(item);
        player.prepare();

        // The listener reads stateListener and eventListener at the moment of each change, so
        // listeners set after the build still receive later events.
        player.addListener(new Player.Listener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if(stateListener != null){
                    stateListener.onPlayerStateChanged(playWhenReady,playbackState);
                }

            }

            @Override
            public void onSurfaceSizeChanged(int width, int height) {

            }

            @Override
            public void onVideoSizeChanged(VideoSize videoSize) {
                if(eventListener != null){
                    eventListener.onVideoSizeChanged(videoSize.width, videoSize.height, videoSize.unappliedRotationDegrees, videoSize.pixelWidthHeightRatio);
                }
            }
        });

        // prepare does not wait for the media to load, so the player need not be ready yet when
        // onReady fires.
        if(eventListener != null){
            eventListener.onReady();
        }
    }

    private static boolean isBehindLiveWindow(ExoPlaybackException e) {
        if (e.type != ExoPlaybackException.TYPE_SOURCE) {
            return false;
        }
        Throwable cause = e.getSourceException();
        while (cause != null) {
            if (cause instanceof BehindLiveWindowException) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }

    /**
     * 释放播放器
     */
    private void release() {
        // The null check makes a repeated release do nothing.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Returns 0 when there is no player. Otherwise it returns ExoPlayer's duration, which is
     * C.TIME_UNSET until the length is known.
     */
    public long getDuration(){
        if(player != null){
            return player.getDuration();
        }

        return 0;
    }

    public String getUri() {
        return uri;
    }

    /**
     * Returns 0 before a player exists and until a video format is known.
     */
    public int getVideoHeight(){
        if(player != null && player.getVideoFormat() != null){
            return player.getVideoFormat().height;
        }

        return 0;
    }

    public PlayerView getPlayerView() {
        return playerView;
    }

    public int getVideoWidth(){
        if(player != null && player.getVideoFormat() != null){
            return player.getVideoFormat().width;
        }

        return 0;
    }

    public float getVolume(){
        if(player != null){
            return player.getVolume();
        }

        return 0;
    }

    /**
     * Returns the stored flag rather than the running player's state. pause, play and resume
     * change the player's state without updating this field.
     */
    public boolean isPlayWhenReady() {
        return playWhenReady;
    }

    public void pause(){
        if(player != null){
            player.setPlayWhenReady(false);
        }
    }

    /**
     * Despite the Us names, the values are passed as milliseconds. 0 and 0 means no clip, so the
     * whole file is set again and plays.
     */
    public void setClipRange(long startPositionUs, long endPositionUs) {
        QLog.d(TAG,"editAudio :" + "startPositionUs :"+ startPositionUs+"   endPositionUs"+ endPositionUs);

        if (player != null) {
            if (startPositionUs == 0 && endPositionUs == 0) {
                player.setMediaItem(MediaItem.fromUri(uri));
                player.prepare();
                play();
            } else {
                // Any other pair takes this branch, including a start of 0 with a non-zero end.
                // For example, 2000 and 5000 clip playback to the stretch from 2 s to 5 s of the
                // file, and playback starts at once.
                MediaItem item = new MediaItem.Builder()
                        .setUri(uri)
                        .setClipStartPositionMs(startPositionUs)
                        .setClipEndPositionMs(endPositionUs)
                        .build();

                player.setMediaItem(item);
                player.prepare();
                player.setPlayWhenReady(true);

            }

        }
    }


    public void play() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }



    /**
     * Prepares again when idle, for example after stop, rewinds to 0 when playback has ended, and
     * then turns on play-when-ready only if it is off.
     */
    public void resume(){
        if(player != null){
            if (player.getPlaybackState() == Player.STATE_IDLE) {
                player.prepare();
            } else if (player.getPlaybackState() == Player.STATE_ENDED) {
                player.seekTo(0);
            }
            if(!player.getPlayWhenReady())
            player.setPlayWhenReady(true);
        }
    }

    public void setStateListener(PlaybackStateListener listener){
        this.stateListener = listener;
    }

    public void setEventListener(VideoEventListener listener){
        this.eventListener = listener;
    }

    public void setUri(String uri){
        this.uri = uri;
    }

    /**
     * Stop.
     */
    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    /**
     * Only the speed is given, so the pitch stays at the PlaybackParameters default of 1. The
     * setting is lost when the player is released and rebuilt.
     */
    public void setPlaybackSpeed(float speed){
        if(player != null){
            PlaybackParameters param = new PlaybackParameters(speed);
            player.setPlaybackParameters(param);
        }
    }

    public void setPlayerView(PlayerView playerView) {
        this.playerView = playerView;
    }

    /**
     * Read only by initPlayer, so it affects start-up only when it is set before the player is
     * built.
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public void setVolume(float volume){
        if(player != null){
            player.setVolume(volume);
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Reset first so that an owner of neither type leaves context null instead of a previous
        // owner's value.
        context = null;
        if(owner instanceof AppCompatActivity){
            context = (AppCompatActivity)owner;
        }else if(owner instanceof  Fragment){
            context = ((Fragment)owner).getContext();
        }
    }
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        release();
        DefaultLifecycleObserver.super.onDestroy(owner);
    }
    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        // On API 23 and below, the player is released on pause and rebuilt on resume. Above 23 the
        // matching pair is onStop and onStart, so the player survives a pause that is not followed
        // by a stop.
        if (Util.SDK_INT <= 23) {
            // Release (an instance of SimpleExoPlayer)
            if(playerView != null)
                playerView.onPause();
            release();
        }
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {

        // On API levels above 23, this builds a player here only if none exists at resume time.
        if ((Util.SDK_INT <= 23 || player == null)) {
            initPlayer();
            if(playerView != null)
                playerView.onResume();
        }
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        if(Util.SDK_INT > 23){
            initPlayer();
            if(playerView != null)
                playerView.onResume();
        }
        DefaultLifecycleObserver.super.onStart(owner);
    }
    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        if (Util.SDK_INT > 23) {
            if(playerView != null)
                playerView.onPause();
            release();
        }
        DefaultLifecycleObserver.super.onStop(owner);
    }
}
