package cn.dordevan.image;

import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import cn.dordevan.R;
import cn.dordevan.utils.FileObject;
import cn.dordevan.utils.FileSelection;
import cn.dordevan.view.MyGridView;

import java.util.ArrayList;
import java.util.Iterator;

public final class ImageGridAdapter extends ResourceCursorAdapter
  implements LoaderManager.LoaderCallbacks, AbsListView.OnScrollListener, AbsListView.RecyclerListener
{
  final ImageActivity activity;
  MyGridView gridView;
  private int itemWidth = 0;
  private int itemHeight = 0;
  private ArrayList boundHolders;
  int lastPosition = 0;

  public ImageGridAdapter(ImageActivity paramActivity, Context paramContext, MyGridView paramGridView)
  {
    super(paramContext, R.layout.image_item, null, false);
    this.boundHolders = new ArrayList();
    this.activity = paramActivity;
    this.itemWidth = (paramActivity.screenWidth / 3);
    this.itemHeight = (paramActivity.screenWidth / 4);
    this.gridView = paramGridView;
  }

  private void updateCursor(Cursor paramCursor)
  {
    if (Build.VERSION.SDK_INT >= 11)
      swapCursor(paramCursor);
    else
      changeCursor(paramCursor);
    this.activity.restoreSelection();
    if (getCount() != 0)
      return;
    this.activity.findViewById(R.id.hintTipView).setVisibility(View.GONE);
    ((TextView) this.activity.findViewById(R.id.Tipview)).setVisibility(View.VISIBLE);
    ((TextView) this.activity.findViewById(R.id.Tipview)).setText(R.string.invalidPictUri);
    this.activity.placeholderView.setVisibility(View.GONE);
    if (FileSelection.imageFiles != null)
      FileSelection.imageFiles = null;
  }

  public final void toggleSelection(int paramInt, ImageViewHolder paramImageViewHolder)
  {
    Cursor localCursor = getCursor();
    String str = String.valueOf(localCursor.getCount());
    new StringBuilder(str).toString();
   
    if ((paramImageViewHolder == null) || (ImageActivity.checkedStates.size() - paramInt <= 0))
      return;

    if (((Boolean)ImageActivity.checkedStates.get(paramInt)))
    {
      paramImageViewHolder.selectedMark.setVisibility(View.GONE);
      paramImageViewHolder.checkIcon.setImageResource(R.drawable.unchecked);
      ImageActivity.checkedStates.set(paramInt, Boolean.valueOf(false));
      Iterator localIterator = activity.selectedFiles.iterator();
      while (localIterator.hasNext())
      {
        FileObject file = (FileObject)localIterator.next();
        if (paramImageViewHolder.path.equals(file.path))
        {
          this.activity.removedItems.add(file);
        }
      }
      
      this.activity.selectedFiles.removeAll(this.activity.removedItems);
      this.activity.selectedPaths.remove(String.valueOf(paramInt));
    }   else  {
      paramImageViewHolder.selectedMark.setVisibility(View.VISIBLE);
      ImageActivity.checkedStates.set(paramInt, Boolean.valueOf(true));
      String str1 = ImageActivity.getFileName(paramImageViewHolder.path);
      String str2 = paramImageViewHolder.path;
      FileObject localFile = new FileObject(str1, str2, 12292);
      this.activity.selectedFiles.add(localFile);
      this.activity.selectedPaths.add(String.valueOf(paramInt));
      if ((this.activity.selectedFiles.size() != 0) && (this.activity.selectedFiles.size() == localCursor.getCount()))
        this.activity.selectAllButton.setText(2131165214);
    }
  
   this.activity.confirmButton.setText(this.activity.getResources().getString(R.string.selectFinishText) + "(" + this.activity.selectedFiles.size() + ")");
  }

  @Override
  public final void bindView(View paramView, Context paramContext, Cursor paramCursor)
  {
    ImageViewHolder localImageViewHolder = (ImageViewHolder)paramView.getTag();
    localImageViewHolder.path = paramCursor.getString(1);
    localImageViewHolder.id = paramCursor.getLong(0);
    this.activity.pendingItems.clear();
    this.activity.removedItems.clear();
    if (((Boolean)ImageActivity.checkedStates.get(paramCursor.getPosition())).booleanValue()) {
      localImageViewHolder.selectedMark.setVisibility(View.VISIBLE);
    } else {
      localImageViewHolder.selectedMark.setVisibility(View.GONE);
      localImageViewHolder.checkIcon.setImageResource(R.drawable.unchecked);
    }
	
	this.activity.imageLoader.display(localImageViewHolder.thumbnail, localImageViewHolder.path);
	this.boundHolders.add(localImageViewHolder);
		
	 String str = "image bindView --------------getPosition-----" + paramCursor.getPosition();
  }

  @Override
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  @Override
  public final View newView(Context paramContext, Cursor paramCursor, ViewGroup paramParent)
  {
    View localView = super.newView(paramContext, paramCursor, paramParent);
    ImageViewHolder localImageViewHolder = new ImageViewHolder(this.activity);
    localView.setMinimumWidth(this.itemWidth);
    localView.setMinimumHeight(this.itemHeight);
    ViewGroup.LayoutParams localLayoutParams = localView.getLayoutParams();
    if (localLayoutParams == null)
    {
    	ViewGroup.LayoutParams localLayoutParams1 = new ViewGroup.LayoutParams(-2, -2);
      localLayoutParams1.width = this.itemWidth;
      localLayoutParams1.height = this.itemHeight;
      localView.setLayoutParams(localLayoutParams1);
    }else  {
        localLayoutParams.width = this.itemWidth;
        localLayoutParams.height = this.itemHeight;
    }
      localImageViewHolder.checkIcon = ((ImageView) localView.findViewById(R.id.checkIcon));
      localImageViewHolder.checkIcon.setMinimumWidth(this.itemWidth);
      localImageViewHolder.checkIcon.setMinimumHeight(this.itemHeight);
      localImageViewHolder.thumbnail = ((ImageView) localView.findViewById(R.id.thumbnail));
      localImageViewHolder.thumbnail.setMinimumWidth(this.itemWidth);
      localImageViewHolder.thumbnail.setMinimumHeight(this.itemHeight);
      localImageViewHolder.selectedMark = ((ImageView) localView.findViewById(R.id.selectedMark));
      localImageViewHolder.selectedMark.setMinimumWidth(this.itemWidth);
      localImageViewHolder.selectedMark.setMinimumHeight(this.itemHeight);
      localView.setTag(localImageViewHolder);
      return localView;
    }

  @Override
  public final Loader onCreateLoader(int paramInt, Bundle paramBundle)
  {
	  	  
    return new CursorLoader(this.activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, this.activity.projection, "_size>=102400", null, "date_added desc");
  }

  @Override
  public final void onLoadFinished(Loader paramLoader, Object paramObject)
  {
    updateCursor((Cursor)paramObject);
  }

  @Override
  public final void onLoaderReset(Loader paramLoader)
  {
    if (!this.activity.destroyed)
      updateCursor(null);
  }

  @Override
  public final void onMovedToScrapHeap(View paramView)
  {
    if (paramView != null)
    {
      ImageViewHolder localImageViewHolder = (ImageViewHolder)paramView.getTag();
      this.boundHolders.remove(localImageViewHolder);
    }
  }

  @Override
  public final void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
    if (paramInt == 2) {
      this.activity.imageLoader.pause();
    }  else {
      this.activity.imageLoader.resume();
     }
  }
}
