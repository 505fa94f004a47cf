/*
 * Describes the game recommendation HTTP request and turns its JSON reply into GameRecommendData.
 * initLoadInfo adds the positionId argument and the caller's cache lifetime. Parsing builds one
 * AppBean per element of the "content" array, filling missing keys with defaults and shortening
 * the raw download count into display text. Any exception during parsing is rethrown unchanged.
 */
package com.pp.brandpub.model;

import api.http.PPIHttpBaseData;
import api.http.PPIHttpJsonHandler;
import api.http.PPIHttpLoadingInfo;

import com.pp.brandpub.BrandApplication;
import com.pp.brandpub.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 游戏推荐 请求対象
 * 
 */
public final class GameRecommendRequest extends PPIHttpJsonHandler {
    private long cacheExpires;

    public GameRecommendRequest(long cacheExpires) {
        this.cacheExpires = cacheExpires;
    }
    
    @Override
    protected final void initLoadInfo(PPIHttpLoadingInfo info) {
        info.setLoaderArgs("positionId", 483);
        info.setCacheExpires(cacheExpires);
    }

    @Override
    public final String getHttpRequestUrl() {
        return "https://api.gamesdk.example/api/op.rec.games";
    }

    @Override
    public final void handleExArgs(JSONObject args) {
    }

    @Override
    public final PPIHttpBaseData parseResultData(JSONObject obj) {
        try {
            GameRecommendData data = new GameRecommendData(this);

            data.apps = new ArrayList<AppBean>();

            // optJSONArray yields null for a missing or non-array "content", which leaves an empty
            // list rather than null.
            JSONArray array = obj.optJSONArray("content");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // getJSONObject throws when an element is not an object; that exception leaves
                    // through sneakyThrow.
                    JSONObject appObj = array.getJSONObject(i);

                    AppBean app = new AppBean(this);
                    app.name = appObj.optString("name", "");
                    app.downloadUrl = appObj.optString("downloadUrl", "");
                    app.iconUrl = appObj.optString("iconUrl", "");
                    long downloadCount = appObj.optLong("downloads", 0);
                    String downloads;
                    // 下载量以亿/万为单位缩写
                    if (downloadCount >= 100000000L) {
                        float amount = downloadCount / 1E08F;
                        // amount % 1.0 separates whole from fractional values: 150,000,000 gives
                        // 1.5 with one decimal, 200,000,000 gives 2.0 printed as 2.
                        downloads = amount % 1.0F > 0.0F ? String.format("%.1f\u4ebf", amount)
                                : String.format("%d\u4ebf", (int) amount);
                    } else if (downloadCount >= 10000L) {
                        float amount = downloadCount / 10000.0F;
                        // Same rule for the smaller unit: 12,345 gives 1.2345, printed as 1.2;
                        // 30,000 gives 3.0, printed as 3; below 10,000 the plain count is used.
                        downloads = amount % 1.0F > 0.0F ? String.format("%.1f\u4e07", amount)
                                : String.format("%d\u4e07", (int) amount);
                    } else {
                        downloads = String.valueOf(downloadCount);
                    }
                    // The short count becomes the format argument of the brand_downloads string
                    // resource.
                    app.downloads = BrandApplication.getAppContext().getString(R.string.brand_downloads, downloads);
                    app.packageName = appObj.optString("packageName", "");
                    app.versionName = appObj.optString("versionName", "");
                    app.versionCode = appObj.optInt("versionCode", 0);
                    app.versionId = appObj.optInt("versionId", -1);
                    app.id = appObj.optInt("id", -1);
                    data.apps.add(app);
                }
            }
            return data;
        } catch (Throwable t) {
            // sneakyThrow never returns normally; the throw keyword only lets this branch end the
            // method without a return value.
            throw sneakyThrow(t);
        }
    }

    @Override
    public final boolean isEncryptByM9() {
        return false;
    }

    // 不声明受检异常, 原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at runtime, so the cast never fails and the caller can treat T as unchecked.
        throw (T) thrown;
    }
}
