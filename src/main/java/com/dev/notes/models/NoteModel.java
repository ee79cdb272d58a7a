/*
 * Plain data holder for one note; every field is public and also reachable through a getter and
 * setter, with dates and the image URI kept as strings.
 */
package com.dev.notes.models;

public class NoteModel {

    public String ImageUri;
    /**
     * Stays 0 until set; ids assigned by the table start at 1, so updateNotes with id 0 matches no
     * row and returns false.
     */
    public int id;
    public String Title;
    public String Content;
    public String ModifiedDate;
    public String CreatedDate;
    public String NotifyDate;



    public String getImageUri() {
        return ImageUri;
    }

    public void setImageUri(String imageUri) {
        ImageUri = imageUri;
    }

    public NoteModel() {
    }


    public String getNotifyDate() {
        return NotifyDate;
    }

    public void setNotifyDate(String notifyDate) {
        NotifyDate = notifyDate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getModifiedDate() {
        return ModifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        ModifiedDate = modifiedDate;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    /**
     * Leaves id at 0 and ImageUri null; a null ImageUri makes the adapter hide the card's image.
     */
    public NoteModel(String title, String content, String modified, String created, String notifyDate) {
        this.Title = title;
        this.Content = content;
        this.ModifiedDate = modified;
        this.CreatedDate = created;
        this.NotifyDate = notifyDate;
    }



}
