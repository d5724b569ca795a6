/*
 * Value holder for one audio track. The path, display name, duration and album id are fixed by the
 * constructor and only read back through getters, since the class has no setters.
 */
package com.example.diwalivideomaker.model;

/**
 * One audio file of the device, as read from the MediaStore.
 */
public class AudioInfo {

    private String audioPath;
    private String audioName;
    private long duration;
    private long albumId;

    public AudioInfo(String audioPath, String audioName, long duration, long albumId) {
        this.audioPath = audioPath;
        this.audioName = audioName;
        this.duration = duration;
        this.albumId = albumId;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public String getAudioName() {
        return audioName;
    }

    /** Length in milliseconds. */
    public long getDuration() {
        return duration;
    }

    public long getAlbumId() {
        return albumId;
    }
}
