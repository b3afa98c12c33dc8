package com.velralio.android.home.entity;

import java.io.Serializable;

/**
 * A video of a second-floor channel (server list, JSON names kept): its address, cover (vimage)
 * and size, the like/share/comment counts and whether this user liked it. canPlay and initReady
 * are the list's own play state, not sent by the server.
 */
public class VideoInfo {
    private String id;
    private String name;
    private String url;
    private String vimage;
    private int st_width;
    private int st_height;
    private int collect_count;
    private boolean is_collect;
    private int share_count;
    private int comment_count;
    private transient boolean canPlay;
    private transient boolean initReady;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getVimage() {
        return vimage;
    }

    public int getSt_width() {
        return st_width;
    }

    public int getSt_height() {
        return st_height;
    }

    public int getCollect_count() {
        return collect_count;
    }

    public void setCollect_count(int collect_count) {
        this.collect_count = collect_count;
    }

    public boolean isIs_collect() {
        return is_collect;
    }

    public void setIs_collect(boolean is_collect) {
        this.is_collect = is_collect;
    }

    public int getShare_count() {
        return share_count;
    }

    public void setShare_count(int share_count) {
        this.share_count = share_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public boolean isCanPlay() {
        return canPlay;
    }

    public void setCanPlay(boolean canPlay) {
        this.canPlay = canPlay;
    }

    public boolean isInitReady() {
        return initReady;
    }

    public void setInitReady(boolean initReady) {
        this.initReady = initReady;
    }

    /** A hotel shown with a video: its name, picture, price and hotel id (src_id). */
    public static class GoodsBean implements Serializable {
        private String name;
        private String image;
        private String price;
        private String src_id;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getPrice() {
            return price;
        }

        public String getSrc_id() {
            return src_id;
        }
    }
}
