/*
 * Public-field holder for one watermark-removal record: a video image URL, a time string and the
 * video URL.
 */
package com.ixbevia.water.bean;

/**
 * 去水印记录实体类
 */

public class WaterRecordBean {

    public String videoImgUrl;
    public String videoTime;
    public String videoUrl;
}
