/*
 * The outer class has no fields and only groups two nested beans. MetaData carries string fields,
 * a list of TwoWeiCommonEntity, a list of ImageEntity and an expand flag. ImageEntity holds a
 * single thumbnail string.
 */
package com.drabetro.cloud.entities;

import java.util.List;

public class TwoWeiEntity {

    /**
     * Static nested, so it can be created on its own without a TwoWeiEntity.
     */
    public static class MetaData {
        private String icon;
        private String name;
        private String time;
        private String wechatid;
        private String weiboid;
        private String contentid;
        private String content;
        /**
         * videourl and videothumb are independent strings; nothing here checks that one is set
         * when the other is.
         */
        private String videourl;
        private String videothumb;
        /**
         * Both lists stay null until set, so callers must check them before iterating.
         */
        private List<TwoWeiCommonEntity> list;
        private List<ImageEntity> images;
        /**
         * Left false unless setExpand runs; it is the only field here that is neither a string nor
         * a list.
         */
        private boolean isExpand;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getWechatid() {
            return wechatid;
        }

        public void setWechatid(String wechatid) {
            this.wechatid = wechatid;
        }

        public String getWeiboid() {
            return weiboid;
        }

        public void setWeiboid(String weiboid) {
            this.weiboid = weiboid;
        }

        public String getContentid() {
            return contentid;
        }

        public void setContentid(String contentid) {
            this.contentid = contentid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getVideourl() {
            return videourl;
        }

        public void setVideourl(String videourl) {
            this.videourl = videourl;
        }

        public String getVideothumb() {
            return videothumb;
        }

        public void setVideothumb(String videothumb) {
            this.videothumb = videothumb;
        }

        public List<TwoWeiCommonEntity> getList() {
            return list;
        }

        public void setList(List<TwoWeiCommonEntity> list) {
            this.list = list;
        }

        public List<ImageEntity> getImages() {
            return images;
        }

        public void setImages(List<ImageEntity> images) {
            this.images = images;
        }

        public boolean isExpand() {
            return isExpand;
        }

        public void setExpand(boolean expand) {
            isExpand = expand;
        }
    }

    /**
     * Holds one thumbnail string; each MetaData carries a list of these in images.
     */
    public static class ImageEntity {
        private String thumb;

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }
}
