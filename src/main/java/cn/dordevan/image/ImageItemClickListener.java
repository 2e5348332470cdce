package cn.dordevan.image;

import android.view.View;
import android.widget.AdapterView;

final class ImageItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ImageActivity activity;

  ImageItemClickListener(ImageActivity paramImageActivity)
  {
       activity = paramImageActivity;
  }

  @Override
  public final void onItemClick(AdapterView adapterView, View view, int id, long arg3)
  {
    if ((this.activity.adapter != null) && (view != null)) {
   
            
   this.activity.adapter.toggleSelection(id, (ImageViewHolder)view.getTag());
    }
   
  }
}
