package cn.dordevan.image;

import android.widget.ImageView;

public final class ImageViewHolder
{
  public String path;
  public ImageView thumbnail;
  public long id;
  public ImageView checkIcon;
  public ImageView selectedMark;
  final ImageActivity activity;

  public ImageViewHolder(ImageActivity paramImageActivity)
  {
    this.activity = paramImageActivity;
  }
}
