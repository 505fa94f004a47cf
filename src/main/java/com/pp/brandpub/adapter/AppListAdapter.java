/*
 * Binds a list of recommended apps to rows for the portrait result dialog. Rows are inflated with
 * the plugin's own inflater and reused through a ViewHolder kept in the row tag. Each bind sets
 * the name and download text, loads the icon with shared image options and attaches an install
 * listener. Until setApps is called the list has no rows.
 */
package com.pp.brandpub.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pp.image.core.ImageLoader;
import com.pp.image.loader.ImageOptions;
import com.pp.image.loader.OptionsBuilder;
import com.pp.brandpub.BrandApplication;
import com.pp.brandpub.R;
import com.pp.brandpub.model.AppBean;

import java.util.List;

@SuppressLint("InflateParams")
public final class AppListAdapter extends BaseAdapter {
    /**
     * Null until setApps runs; getCount treats null as zero rows, while getApp needs it set.
     */
    private List<AppBean> apps;
    private ImageOptions imageOptions;
    Activity activity;
    
    public AppListAdapter(Activity activity) {
        this.activity = activity;
        
        // Loading, empty URL and failed loads all show the same default icon, and loaded icons are
        // cached in memory and on disk.
        OptionsBuilder builder = new OptionsBuilder();
        builder.stubImageRes = R.drawable.ppstore_default_s;
        builder.emptyUriImageRes = R.drawable.ppstore_default_s;
        builder.failImageRes = R.drawable.ppstore_default_s;
        builder.cacheInMemory = true;
        builder.cacheOnDisc = true;
        imageOptions = builder.build();
    }

    public final void setApps(List<AppBean> apps) {
        this.apps = apps;
        // Tells the list its old data is no longer valid, so it rebuilds from the new list.
        this.notifyDataSetInvalidated();
    }

    public final int getCount() {
        if (apps == null) {
            return 0;
        } else {
            return apps.size();
        }
    }

    @Override
    public final Object getItem(int position) {
        return getApp(position);
    }

    private AppBean getApp(int position) {
        return apps.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, so rows are told apart by position only.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView,
            ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with the plugin's inflater from the application load info and with no
            // parent view, which is why the class suppresses the InflateParams lint check.
            View layout = BrandApplication.getInstance().getLoadInfo().layoutInflater
                    .inflate(R.layout.item_app_small, null);
            holder.icon = (ImageView) layout.findViewById(R.id.item_app_icon);
            holder.name = (TextView) layout.findViewById(R.id.item_app_name);
            holder.downloads = (TextView) layout
                    .findViewById(R.id.item_app_downloads);
            holder.actionButton = (TextView) layout
                    .findViewById(R.id.item_app_action);
            layout.setTag(holder);
            convertView = layout;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AppBean appBean = getApp(position);
        holder.name.setText(appBean.name);
        holder.downloads.setText(appBean.downloads);
        ImageLoader.getInstance().displayImage(appBean.iconUrl, holder.icon,
                imageOptions);

        // A new listener is set on every bind; a recycled row would otherwise install the app of
        // its previous position.
        holder.actionButton.setOnClickListener(new AppItemClickListener(this,
                appBean));
        return convertView;
    }
}
