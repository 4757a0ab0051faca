/*
 * Mutable bean for one row of the application list; every field has a plain getter and setter, and
 * nothing is validated. ActivityApplyListFragment reads only url and title from it, to open the
 * page in LinkActivity.
 */
package com.drabetro.cloud.cjy.activityapply;

/**
 * One activity application of the member, as the CMS returns it.
 */
public class ActivityApplyItem {

    private String title;
    private String forms_id;
    private String url;
    /**
     * isaudit, isexchange and code_status are plain ints left at 0 when never set; no range is
     * checked here.
     */
    private int isaudit;
    private int isexchange;
    private int code_status;
    /**
     * Left false when never set; its getter keeps the field's name, is_code_expire().
     */
    private boolean is_code_expire;
    /**
     * Null until set, so readers of the exchange details must check it first.
     */
    private ExchangeInfo exchange_info;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getForms_id() {
        return forms_id;
    }

    public void setForms_id(String forms_id) {
        this.forms_id = forms_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIsaudit() {
        return isaudit;
    }

    public void setIsaudit(int isaudit) {
        this.isaudit = isaudit;
    }

    public int getIsexchange() {
        return isexchange;
    }

    public void setIsexchange(int isexchange) {
        this.isexchange = isexchange;
    }

    public int getCode_status() {
        return code_status;
    }

    public void setCode_status(int code_status) {
        this.code_status = code_status;
    }

    public boolean is_code_expire() {
        return is_code_expire;
    }

    public void setIs_code_expire(boolean is_code_expire) {
        this.is_code_expire = is_code_expire;
    }

    public ExchangeInfo getExchange_info() {
        return exchange_info;
    }

    public void setExchange_info(ExchangeInfo exchange_info) {
        this.exchange_info = exchange_info;
    }

    /**
     * Static, so instances exist without an enclosing item and can be filled on their own.
     */
    public static class ExchangeInfo {

        private String exchange_code;
        private String exchange_name;
        /**
         * The time stays a string exactly as set; nothing here parses or formats it.
         */
        private String exchange_time;

        public String getExchange_code() {
            return exchange_code;
        }

        public void setExchange_code(String exchange_code) {
            this.exchange_code = exchange_code;
        }

        public String getExchange_name() {
            return exchange_name;
        }

        public void setExchange_name(String exchange_name) {
            this.exchange_name = exchange_name;
        }

        public String getExchange_time() {
            return exchange_time;
        }

        public void setExchange_time(String exchange_time) {
            this.exchange_time = exchange_time;
        }
    }
}
