/*
 * Plays one audio URI through ExoPlayer and ties the player to the lifecycle of an activity or
 * fragment. The URI is fixed in the constructor. onCreate takes the context from the owner and
 * builds the player with a progressive media source, preparing it at once. A state listener
 * reports the ready and ended states to an optional AudioPlayerListener. onPause and onStop stop
 * the player, and onDestroy releases it, after which the null-guarded methods return early or
 * return 0.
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
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.galvonor.screenrecorder.R;

/**
 * handle ExoPlayer
 */

public class AudioPlayer implements DefaultLifecycleObserver {

    private static final String TAG = "AudioPlayer";
    /**
     * Created in onCreate and set back to null by release, so a null player means either onCreate
     * has not run yet or onDestroy already has.
     */
    private SimpleExoPlayer player;
    /**
     * Nothing in this class assigns this flag, so it stays false. initPlayer therefore leaves the
     * player paused until play or resume turns playback on.
     */
    private boolean playWhenReady;
    private AudioPlayerListener listener;
    /**
     * Taken from the lifecycle owner in onCreate. It is left unchanged, which means null on first
     * use, if the owner is neither an AppCompatActivity nor a Fragment.
     */
    private Context context;
    private String uri;


    /**
     * Both callbacks are fired from the player's state listener. onReady runs whenever a change is
     * reported while the state is ready, which can happen more than once, for example after a seek
     * or a pause. onEnded runs when playback reaches the end.
     */
    public interface AudioPlayerListener{
        public void onReady();
        public void onEnded();

    }
    public AudioPlayer(String uri){
        this.uri = uri;
    }

    private void initPlayer(Context context,String url) {

        /*创建exoPlayer*/
        player = new SimpleExoPlayer.Builder(context).build();
        //创建媒体源
        MediaSource mediaSource = createMediaSource(context,url);

        // The source is set before prepare so that prepare has this media to load.
        player.setMediaSource(mediaSource);
        player.prepare();
        player.setPlayWhenReady(playWhenReady);

        // The listener is attached after prepare and checks only the ready and ended states. Any
        // other state change passes without a callback.
        player.addListener(new Player.Listener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

                if (playbackState == Player.STATE_READY) {
                    player.getPlayWhenReady();
                    if(listener!=null) listener.onReady();
                } else if (playbackState == Player.STATE_ENDED) {
                    if(listener!=null) listener.onEnded();
                }

            }
        });

    }


    /**
     * Builds a progressive (single-file) source. Its data requests carry a user agent built from
     * the app_name string resource.
     */
    private MediaSource createMediaSource(Context context,String url){
        DefaultDataSourceFactory factory = new DefaultDataSourceFactory(context,
                Util.getUserAgent(context, context.getResources().getString(R.string.app_name)));
        MediaItem item = new MediaItem.Builder()
                .setUri(url)
                .build();

        return new ProgressiveMediaSource.Factory(factory).createMediaSource(item);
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
     * Clearing the field after release stops the guarded methods from touching a released player.
     * The null check also makes a second call do nothing.
     */
    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Replaces the current item with the same URI clipped to the given millisecond range, then
     * prepares again while keeping the current play-when-ready state. Unlike the other controls,
     * it has no null check, so it may only be called between onCreate and onDestroy.
     */
    public void setClipRange(long startPositionMs, long endPositionMs) {
        MediaItem item = new MediaItem.Builder().setClipStartPositionMs(startPositionMs)
                .setClipEndPositionMs(endPositionMs)
                .setUri(uri)
                .build();
        player.setMediaItem(item);
        player.prepare();
    }

    /**
     * Returns 0 before the player exists and for media without a video track, because
     * getVideoFormat is null in that case.
     */
    public int getVideoHeight(){
        if(player != null && player.getVideoFormat() != null){
            return player.getVideoFormat().height;
        }

        return 0;
    }

    /**
     * Returns 0 when there is no player. Otherwise it passes through ExoPlayer's value, which is
     * C.TIME_UNSET until the length is known.
     */
    public long getDuration(){
        if(player != null){
            return player.getDuration();
        }

        return 0;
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

    public void pause(){
        if(player != null){
            player.setPlayWhenReady(false);
        }
    }

    public void play(){
        if (player != null){
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Restarts from whatever state it finds: it prepares again when idle, for example after stop,
     * seeks to 0 when playback has ended, and then sets play-when-ready.
     */
    public void resume(){
        if(player != null){
            if (player.getPlaybackState() == Player.STATE_IDLE) {
                player.prepare();
            } else if (player.getPlaybackState() == Player.STATE_ENDED) {
                player.seekTo(0);
            }
            player.setPlayWhenReady(true);
        }
    }

    public void seekTo(long duration){
        if(player != null){
             player.seekTo(duration);
        }
    }

    public void setListener(AudioPlayerListener listener){
        this.listener = listener;
    }

    /**
     * Stop.
     */
    public void stop() {
        // stop keeps the player object but leaves it idle, so resume can prepare it again.
        if (player != null) {
            player.stop();
        }
    }

    public void setVolume(float volume){
        if(player != null){
            player.setVolume(volume);
        }
    }



    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        release();
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // The owner's type decides where the context comes from. Any other owner type leaves
        // context unchanged before initPlayer uses it.
        if(owner instanceof AppCompatActivity){
            context = (AppCompatActivity)owner;
        }else if(owner instanceof  Fragment){
            context = ((Fragment)owner).getContext();
        }

        initPlayer(context,uri);

        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        // onPause stops the player rather than pausing it, so after returning to the screen,
        // resume is needed to prepare and play again.
        stop();
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        stop();
        DefaultLifecycleObserver.super.onStop(owner);
    }

}
