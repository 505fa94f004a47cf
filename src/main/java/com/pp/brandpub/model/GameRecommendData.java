/*
 * Parsed recommendation reply holding the app list; isEmpty reads that list directly, so apps must
 * be set first, which parseResultData always does.
 */
package com.pp.brandpub.model;

import api.http.PPIHttpResultData;

import java.util.List;

/**
 * 游戏推荐 响应対象
 * 
 */
public final class GameRecommendData extends PPIHttpResultData {

    // リスト情報
    public List<AppBean> apps;

    final GameRecommendRequest owner;

    public GameRecommendData(GameRecommendRequest owner) {
        this.owner = owner;
    }

    @Override
    public final boolean isEmpty() {
        return apps.isEmpty();
    }

    @Override
    public final String toString() {
        return "GameRecommendData [listInfo=" + this.apps + "]";
    }
}
