/*
 * Lists the device's audio tracks, plays a chosen one and hands its file path back to the previous
 * screen. The fragment observes AudioListViewModel's track list to fill a ListAdapter and set the
 * empty state, and it drives a single SimpleExoPlayer from row clicks. playingState links playback
 * to the rows: the fragment writes it on every play, pause and stop, and its observer copies the
 * value into the current track's selected flag and redraws the list. Leaving the screen stops
 * playback, and destroying the fragment releases the player.
 */
package com.galvonor.screenrecorder.ui.audio;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.pridelor.libbase.qlog.QLog;
import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;
import unnamed.AudioListFragmentBinding;
import unnamed.BaseFragment;

import unnamed.FragmentConfig;

public class AudioListFragment extends BaseFragment {

    public static final String TAG = AudioListFragment.class.getSimpleName();

    public AudioListViewModel viewModel;
    public SimpleExoPlayer player;
    public AudioInfo currentAudio;

    public static AudioListFragment newInstance() {
        return new AudioListFragment();
    }

    @Override
    public FragmentConfig createFragmentConfig() {
        return new FragmentConfig(R.layout.audio_list_fragment, BR.vm, viewModel)
        .addBindingParam(BR.click, new BackHandler());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        AudioListFragmentBinding binding = (AudioListFragmentBinding) getBinding();
        AudioAdapter audioAdapter = new AudioAdapter(new AudioInfo.DiffCallback());
        binding.recyclerView.setAdapter(audioAdapter);

        // Starting the query before observing is fine, because LiveData hands the newest list to
        // the observer once it is registered.
        viewModel.refresh();

        viewModel.audioList.observe(getViewLifecycleOwner(), audioInfo -> {

            if (audioInfo == null||audioInfo.isEmpty()){
                viewModel.emptyState.setValue(true);
            }else {
                viewModel.emptyState.setValue(false);
            }
            // A null list is submitted as well, which clears the adapter.
            audioAdapter.submitList(audioInfo);
        });

        viewModel.playingState.observe(getViewLifecycleOwner(), aBoolean -> {
            if (currentAudio!=null){
                if (aBoolean){
                    currentAudio.selected = true;
                }else {
                    currentAudio.selected = false;
                }
            }
            // selected is changed in place on an object the adapter already holds, so a diff would
            // see no change; a full rebind is needed to update the highlight.
            audioAdapter.notifyDataSetChanged();
        });

        initPlayer();
    }

    private void initPlayer() {
        player = new SimpleExoPlayer.Builder(activity).build();
    }

    private MediaSource createMediaSource(String uri){
        DefaultDataSourceFactory dataSourceFactory =
                new DefaultDataSourceFactory(activity, Util.getUserAgent(activity, getString(R.string.app_name)));
        // The string passed in is the track's file path; with no scheme in the parsed Uri, the
        // default data source reads it as a local file.
        return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(uri));
    }

    private void playMedia(String uri){
        player.prepare(createMediaSource(uri));
        player.setPlayWhenReady(true);
        viewModel.playingState.setValue(true);
    }

    public void togglePlayback(){
        // There are three cases. A playing track is paused. A stopped player with a track chosen
        // is prepared again from the start, which is its state after onPause or onStop. Otherwise
        // playback resumes from the current position.
        if (player.isPlaying()){
            player.setPlayWhenReady(false);
            viewModel.playingState.setValue(false);
        }else if (currentAudio != null && player.getPlaybackState() == Player.STATE_IDLE){
            playMedia(currentAudio.path);
        }else {
            viewModel.playingState.setValue(true);
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentScopeViewModel(AudioListViewModel.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The player is released only here; onPause and onStop just stop it, so it can be prepared
        // again.
        if (player!=null)player.release();
    }

    @Override
    public void onPause() {
        super.onPause();

        // stop returns the player to the idle state, so the next press of the play button goes
        // through playMedia again instead of resuming.
        if (player!=null){
            viewModel.playingState.setValue(false);
            player.stop();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (player!=null){
            viewModel.playingState.setValue(false);
            player.stop();
        }
    }

    public class BackHandler {

        public void onBackClick(){
            getNavController().navigateUp();
        }

    }

    public class AudioAdapter extends ListAdapter<AudioInfo, AudioViewHolder> {

        public AudioAdapter(@NonNull DiffUtil.ItemCallback<AudioInfo> diffCallback) {
            super(diffCallback);
        }

        @Override
        public void onBindViewHolder(@NonNull AudioViewHolder holder, int position) {
            AudioInfo audioInfo = getItem(position);
            holder.itemView.setTag(audioInfo);
            holder.tvTitle.setText(audioInfo.title);
            holder.tvTitle.setSelected(audioInfo.selected);
            holder.ibPlay.setSelected(audioInfo.selected);
            holder.ibPlay.setOnClickListener(view -> {
                // Tapping the current track's button toggles it. Tapping another track first posts
                // false, so the old track's selected flag is cleared while currentAudio still
                // points to it. Then currentAudio switches and the new track starts, which posts
                // true for it.
                if (currentAudio!=null&&currentAudio.id==audioInfo.id){
                    togglePlayback();
                }else {
                    viewModel.playingState.setValue(false);
                    currentAudio = audioInfo;
                    playMedia(audioInfo.path);
                }
            });
            holder.ibAdd.setOnClickListener(view -> {
                QLog.d(TAG,"添加的音乐path:"+audioInfo.path);

                // The chosen file path is posted to musicPath on the shared view model, and then
                // the fragment navigates up.
                getSharedViewModel().musicPath.postValue(audioInfo.path);
                getNavController().navigateUp();
            });
        }

        @NonNull
        @Override
        public AudioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_audio_list, parent, false);
            return new AudioViewHolder(view);
        }
    }

    public static class AudioViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public ImageButton ibAdd, ibPlay;
        public TextView tvTitle;

        public AudioViewHolder(@NonNull View itemView) {
            super(itemView);

            this.itemView = itemView;

            ibAdd = itemView.findViewById(R.id.ib_audio_add);
            ibPlay = itemView.findViewById(R.id.ib_audio_play);
            tvTitle = itemView.findViewById(R.id.tv_audio_name);
        }
    }
}
