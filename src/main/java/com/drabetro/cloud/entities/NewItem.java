/*
 * Serializable content item used for navigation and push. ActivityUtils builds a LinkActivity
 * intent from its url and title, and NotificationReceiver receives it, or its
 * PushNotificationEntity subclass, as a serializable extra. items nests further NewItem instances,
 * so one object can carry a whole tree. Every nested type must stay Serializable for the intent
 * extra to work.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

public class NewItem implements Serializable {
    private String title;
    private String name;
    private String url;
    private String icon;
    private String iconcolor;
    private String photoratio;
    private String icon_type;
    private String direct_style;
    private DirectStyleData direct_style_data;
    /**
     * Null until set; when serialised into an intent, the whole child tree goes with it.
     */
    private List<NewItem> items;
    /**
     * Left false when never set.
     */
    private boolean is_head_show;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * NotificationReceiver also derives the notification id from this value.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconcolor() {
        return iconcolor;
    }

    public void setIconcolor(String iconcolor) {
        this.iconcolor = iconcolor;
    }

    public String getPhotoratio() {
        return photoratio;
    }

    public void setPhotoratio(String photoratio) {
        this.photoratio = photoratio;
    }

    public String getIcon_type() {
        return icon_type;
    }

    public void setIcon_type(String icon_type) {
        this.icon_type = icon_type;
    }

    public String getDirect_style() {
        return direct_style;
    }

    public void setDirect_style(String direct_style) {
        this.direct_style = direct_style;
    }

    public DirectStyleData getDirect_style_data() {
        return direct_style_data;
    }

    public void setDirect_style_data(DirectStyleData direct_style_data) {
        this.direct_style_data = direct_style_data;
    }

    public List<NewItem> getItems() {
        return items;
    }

    public void setItems(List<NewItem> items) {
        this.items = items;
    }

    public boolean isIs_head_show() {
        return is_head_show;
    }

    public void setIs_head_show(boolean is_head_show) {
        this.is_head_show = is_head_show;
    }

    /**
     * Must stay Serializable because NewItem holds it and NewItem is passed in intents.
     */
    public static class DirectStyleData implements Serializable {
        private String url_data;

        public String getUrl_data() {
            return url_data;
        }

        public void setUrl_data(String url_data) {
            this.url_data = url_data;
        }
    }
}
