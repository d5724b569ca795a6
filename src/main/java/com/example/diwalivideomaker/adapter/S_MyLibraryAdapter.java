/*
 * Lists audio tracks in a RecyclerView, one row for each AudioInfo. Each row shows the title, the
 * formatted duration and the album art, which Glide loads from the media store album-art URI for
 * the track's album id, with a default drawable as placeholder. A tap on a row passes true, the
 * AudioInfo and its position to the callback given to setItemClickCallback. That callback must be
 * set before the first tap, because onClick calls it without a null check.
 */
package com.example.diwalivideomaker.adapter;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.diwalivideomaker.R;
import com.example.diwalivideomaker.listner.SingleCallback;
import com.example.diwalivideomaker.model.AudioInfo;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class S_MyLibraryAdapter extends RecyclerView.Adapter<S_MyLibraryAdapter.AudioViewHolder> {

    private static final String TAG = "S_MyLibraryAdapter";
    /**
     * The setter takes a raw SingleCallback, so the type arguments here are not checked when the
     * callback is set.
     */
    private SingleCallback<Boolean, AudioInfo, Integer> mSingleCallback;
    private ArrayList<AudioInfo> audioLibraryListData;
    private Context context;

    public S_MyLibraryAdapter(Context context, ArrayList<AudioInfo> audioLibraryListData) {
        this.context = context;
        this.audioLibraryListData = audioLibraryListData;
    }

    @Override
    public AudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout_ attributes on the row's root are not
        // applied within the RecyclerView.
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.roma_library_select_row, null);
        return new AudioViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(AudioViewHolder holder, final int position) {

        AudioInfo audioInfo = audioLibraryListData.get(position);
        holder.audioTitle.setText(audioInfo.getAudioName());

        long milliSeconds = audioLibraryListData.get(position).getDuration();
        // Minutes and seconds, with the hours in front from one hour on. For example, 3,725,000
        // ms (1 h 2 min 5 s) shows as "01:02:05".
        int hours = (int) TimeUnit.MILLISECONDS.toHours(milliSeconds) % 24;
        int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(milliSeconds) % 60;
        int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(milliSeconds) % 60;
        // Hours wrap at 24, so 90,000,000 ms (25 h) shows as "01:00:00"; 65,000 ms shows as
        // "01:05".
        holder.audioAlbumName.setText(hours > 0
                ? String.format("%02d:%02d:%02d", hours, minutes, seconds)
                : String.format("%02d:%02d", minutes, seconds));

        Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");
        Uri uri = ContentUris.withAppendedId(albumArtUri, audioInfo.getAlbumId());

        Glide.with(context).load(uri).placeholder(R.drawable.ic_default).into(holder.audioAlbum);

        holder.audioItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the row was bound to read the item again from
                // the list.
                mSingleCallback.onSingleCallback(true, audioLibraryListData.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return audioLibraryListData.size();
    }

    class AudioViewHolder extends RecyclerView.ViewHolder {
        View audioItemView;
        RoundedImageView audioAlbum;
        TextView audioTitle, audioAlbumName;

        AudioViewHolder(View itemView) {
            super(itemView);
            // The click listener goes on the R.id.myaudio view, so taps reach the callback only
            // within that view's area.
            audioItemView = itemView.findViewById(R.id.myaudio);
            audioTitle = itemView.findViewById(R.id.row_title);
            audioAlbumName = itemView.findViewById(R.id.row_album);
            audioAlbum = itemView.findViewById(R.id.audio_album_thumb);
        }
    }

    public void setItemClickCallback(SingleCallback mSingleCallback) {
        this.mSingleCallback = mSingleCallback;
    }
}
