/*
 * Holder for one recommended app; parseResultData fills each field, using empty strings, 0 or -1
 * for missing keys, and stores downloads as ready display text. owner points back to the request
 * that built it, and toString prints every field except versionId and owner.
 */
package com.pp.brandpub.model;

/**
 * AppBean
 * 
 */
public final class AppBean {
    // 小标
    public String name;
    // URL
    public String downloadUrl;
    // 图片URL
    public String iconUrl;
    // インストール数(已转为string)
    public String downloads;
    // パッケージネーム
    public String packageName;
    // バーション
    public int versionCode;
    // バーション
    public String versionName;
    // 版本ID
    public int versionId;
    // appId
    public int id;

    final GameRecommendRequest owner;

    public AppBean(GameRecommendRequest owner) {
        this.owner = owner;
    }

    public final String toString() {
        return "AppBean [name=" + this.name + ", downloadUrl="
                + this.downloadUrl + ", iconUrl=" + this.iconUrl
                + ", downloads=" + this.downloads + ", packageName="
                + this.packageName + ", versionCode=" + this.versionCode + ", versionName=" + this.versionName
                + ", appId=" + this.id + "]";
    }
}
