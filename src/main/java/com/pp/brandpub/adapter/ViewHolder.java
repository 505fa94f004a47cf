/*
 * Caches one list row's icon, name, download count and action views.
 */
package com.pp.brandpub.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    public ImageView icon;
    public TextView name;
    public TextView downloads;
    public TextView actionButton;
}
