/*
 * Serializable pair of an image id and a local image path, held in public mutable fields set by
 * the constructor.
 */
package cn.alveria.model;

import java.io.Serializable;

/**
 * 聊天图片的Key
 */
public class ChatImageKey implements Serializable{
    public ChatImageKey(String imageId,String imagePath)
    {
        this.imageId = imageId;
        this.imagePath = imagePath;
    }

    public String imageId;
    public String imagePath;
}
