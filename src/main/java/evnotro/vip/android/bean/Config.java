/*
 * Remote configuration response: the status fields wrap Data, which holds ConfigData. ConfigData
 * pairs a version number and an updated time with the Conf settings. Conf keeps most settings as
 * Strings, and its field initialisers set the values a newly constructed instance starts with.
 */
package evnotro.vip.android.bean;

import java.io.Serializable;

import evnotro.vip.android.bean.base.Base;

public class Config extends Base {
    public int code;
    public boolean success;
    public String message;
    public Data data;

    public static class Data implements Serializable {
        public ConfigData conf;
    }

    public static class ConfigData implements Serializable {
        public Conf conf;
        public int version;
        public long updated;
    }

    public static class Conf implements Serializable {
        public String app_name;
        /**
         * Starts as true, and help starts as 30, on a newly constructed Conf.
         */
        public boolean FLAG_SECURE = true;
        public String ads;
        public int help = 30;
        /**
         * String settings initialised to an empty string are non-null on a new instance; those
         * without an initialiser, such as ads, vipevent and toptruyen, start as null.
         */
        public String autologout = "";
        public String android_version = "";
        public String androidmessage = "";
        public String android_ver = "";
        public String sharelink = "";
        public String sharelinkbook = "";
        public String sharetitle = "";
        public String sharemessage = "";
        public String vipevent;

        public String vipbutton = "";
        public String supportlink = "";
        public String toptruyen;

        public String watermarks;
        /**
         * An int with no initialiser, so it starts at 0, like unlockcoins.
         */
        public int watermarkrate;

        public String email;
        public String weblink;
        public String net = "";
        public String admin = "";

        public String adminname = "";
        public int unlockcoins;
        public String lockdetail;

        public String devices;
        public String userids;

        /**
         * Each name begins with an underscore because a Java identifier cannot start with a digit.
         */
        public String _1thang;
        public String _3thang;
        public String _6thang;
        public String _12thang;

        public String chat = "";
        public String emoji = "";

        public String app_version;

        public String pinmessage = "";
        public String slider = "";

        public String show_notify_button = "";
        public String buy_coin_link = "";
        public String author_link = "";
        public String show_warning_alert_open_novel = "";
        public String show_warning_alert_create_novel = "";

        public String deposit_xu_des = "";
        /**
         * deposit_min and deposit_create have no initialiser, so both start at 0.
         */
        public int deposit_min;
        public int deposit_create;

        public String ebooklink;
        public String recorded;
        public String messageunlock;
        public String screenshot;
        public String linktitle;
        public String viplink;

        public String earncoinshareapp;

    }
}
