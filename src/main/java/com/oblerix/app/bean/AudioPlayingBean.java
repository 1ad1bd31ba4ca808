/*
 * Holds one entry of an audio play queue: a display name, the URL to play, and integer ids and
 * values of the material it comes from. Name, URL and material id have setters; material type,
 * collection id and touristOpen have getters only, so code here never changes them once they are
 * filled.
 */
package com.oblerix.app.bean;

/**
 * 音频播放队列中的一项
 */
public class AudioPlayingBean extends Entity {

    private String audioName;
    private String audioUrl;
    private int materialId;
    private int materialType;
    private int audioCollectionId;
    private int touristOpen;

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public int getMaterialId() {
        return materialId;
    }

    public void setMaterialId(int materialId) {
        this.materialId = materialId;
    }

    public int getMaterialType() {
        return materialType;
    }

    public int getAudioCollectionId() {
        return audioCollectionId;
    }

    public int getTouristOpen() {
        return touristOpen;
    }
}
