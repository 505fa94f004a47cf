/*
 * Shows a list of AppBean entries as item views split across two columns. Each item shows a title,
 * a download count and an icon that ImageLoader fetches with shared placeholder options. Its open
 * text gets a BrandClickListener that reads this grid's activity when clicked. The columns are
 * found in onFinishInflate, so populate must run after inflation, and setActivity should run
 * before any click.
 */
package com.pp.brandpub.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pp.image.core.ImageLoader;
import com.pp.image.loader.ImageOptions;
import com.pp.image.loader.OptionsBuilder;
import com.pp.brandpub.BrandApplication;
import com.pp.brandpub.R;
import com.pp.brandpub.model.AppBean;

import java.util.List;

public class BrandAppGridView extends LinearLayout {

  /**
   * Built once in the constructor: ic_brand is shown while loading, for an empty URI and on
   * failure, and results are cached in memory and on disc.
   */
  private ImageOptions imageOptions;
  private List<AppBean> brands;
  private LinearLayout leftColumn, rightColumn;
  Activity activity;

  public BrandAppGridView(Context context, AttributeSet attrs) {
    super(context, attrs);
    OptionsBuilder imageOptionsBuilder = new OptionsBuilder();
    imageOptionsBuilder.stubImageRes = R.drawable.ic_brand;
    imageOptionsBuilder.emptyUriImageRes = R.drawable.ic_brand;
    imageOptionsBuilder.failImageRes = R.drawable.ic_brand;
    imageOptionsBuilder.cacheInMemory = true;
    imageOptionsBuilder.cacheOnDisc = true;
    this.imageOptions = imageOptionsBuilder.build();
  }

  public void setActivity(Activity activity) {
    this.activity = activity;
  }

  /**
   * A null or empty list returns early without clearing the columns, so the previous items stay on
   * screen even though the field now holds the new value.
   */
  public final void populate(List<AppBean> brands) {
    this.brands = brands;
    if (this.brands == null || this.brands.isEmpty()) {
      return;
    }
    this.leftColumn.removeAllViews();
    this.rightColumn.removeAllViews();
    LayoutInflater inflater =
        BrandApplication.getInstance().getLoadInfo().layoutInflater;
    // Example with five items: indices 0, 2 and 4 go to the left column and 1 and 3 to the right,
    // so the left column holds the extra item when the count is odd.
    for (int i = 0; i < this.brands.size(); i++) {
      // Items alternate between the two columns.
      LinearLayout container =
          ((i % 2) == 0) ? this.leftColumn : this.rightColumn;
      // Passing the container with attachToRoot false inflates against it without adding the view.
      // It is then added once below with full-width params.
      View view = inflater.inflate(R.layout.brand_list_item, container, false);
      LayoutParams layoutParams =
          new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
      container.addView(view, layoutParams);
      ImageView iconImageView = (ImageView) view.findViewById(R.id.imgIcon);
      TextView titleTextView = (TextView) view.findViewById(R.id.txtTitle);
      TextView downloadsTextView =
          (TextView) view.findViewById(R.id.txtDownloads);
      TextView openTextView = (TextView) view.findViewById(R.id.txtOpen);
      AppBean brand = this.brands.get(i);
      titleTextView.setText(brand.name);
      downloadsTextView.setText(brand.downloads);
      ImageLoader.getInstance().displayImage(brand.iconUrl, iconImageView, this.imageOptions);
      // Each listener captures its own brand, so every open button acts on the item it was created
      // for.
      openTextView.setOnClickListener(new BrandClickListener(this, brand));
    }
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Both column ids must be among the inflated children, or populate will fail when it clears
    // them.
    this.leftColumn = (LinearLayout) this.findViewById(R.id.left_column);
    this.rightColumn = (LinearLayout) this.findViewById(R.id.right_column);
  }
}
