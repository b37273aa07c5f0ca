// Stand-in for the vendor "Tips" SDK (no registry serves it): the tip a caller asks the Tips app
// to show.
package com.vivo.tipssdk.data.bean;

public class ContentInfo {
    private int type;
    private int id;
    private int categoryId;
    private String title;

    public void setType(int type) {
        this.type = type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
