package cn.dordevan.image;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dordevan.R;
import cn.dordevan.utils.DisplayUtils;
import cn.dordevan.utils.FileObject;
import cn.dordevan.utils.FileSelection;
import cn.dordevan.utils.ImageLoader;
import cn.dordevan.view.MyGridView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ImageActivity extends Activity implements View.OnClickListener {
  ArrayList selectedFiles;
  List pendingItems;
  List removedItems;
  String[] projection;
  private MyGridView gridView;
  AdapterView.OnItemClickListener itemClickListener;
  private List loadedItems;
  Button selectAllButton;
  Button confirmButton;
  public static List checkedStates;
  public List selectedPaths;
  ImageLoader imageLoader;
  int screenWidth;
  ImageGridAdapter adapter;
  boolean destroyed;
  private int spacing;
  private ImageView backButton;
  ImageView placeholderView;
  private TextView hintView;

  public ImageActivity() {
    loadedItems = new ArrayList();
    selectedFiles = new ArrayList();
    destroyed = false;
    projection = new String[] { "_id", "_data", "_display_name", "_size", "date_modified", "mime_type", "title" };
    itemClickListener = new ImageItemClickListener(this);
  }

  public static String getFileName(String paramString) {
    return paramString.substring(paramString.lastIndexOf("/") + 1, paramString.length());
  }

  private void rebuildSelection(Cursor paramCursor) {
    this.selectedFiles.clear();
    this.selectedPaths.clear();
    int i = 0;
    while (i < checkedStates.size()) {
      if (paramCursor.moveToPosition(i) && ((Boolean) checkedStates.get(i)).booleanValue()) {
        String str = paramCursor.getString(1);
        FileObject localFile = new FileObject(getFileName(str), str, 12292);
        this.selectedPaths.add(String.valueOf(i));
        this.selectedFiles.add(localFile);
      }
      i += 1;
    }
  }

  public final void restoreSelection() {
	  
	  if  ( this.selectedFiles  != null)
	  this.selectedFiles.clear();
	  this.selectedPaths = DisplayUtils.getCachedSelection(12292);
	  
    if ((this.selectedPaths != null) && (this.selectedPaths.size() > 0)) {
      Iterator localIterator = this.selectedPaths.iterator();
      while (localIterator.hasNext()) {
        String str = (String) localIterator.next();
     
        checkedStates.set(Integer.valueOf(str), true);
        int i = Integer.valueOf(str);
        Cursor cursor = this.adapter.getCursor();
        if ((cursor == null) || (cursor.getCount() == 0)) 
        	continue;
       
        
        if ( cursor.moveToPosition(i) &&  ((Boolean) checkedStates.get(i)) ) {
          String path = cursor.getString(1);
          FileObject file = new FileObject(getFileName(path), path, 12292);
          this.selectedFiles.add(file);
        }
      
        if ((this.selectedFiles != null) && (this.selectedFiles.size() == cursor.getCount()))
          this.selectAllButton.setText(R.string.allCheckedCancleButton);
   
        this.confirmButton.setText(getResources().getString(R.string.selectFinishText) + "(" + this.selectedFiles.size() + ")");
        
      }
    }   else  {
    this.selectedPaths = new ArrayList();
     
    
    }
   
    this.confirmButton.setText(getResources().getString(R.string.selectFinishText) + "(" + this.selectedFiles.size() + ")");
   
  
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    finish();
    overridePendingTransition(R.anim.activity_none, R.anim.activity_down_out);
  }

  @Override
  public void onClick(View paramView) {
    Intent localIntent;
    switch (paramView.getId()) {
    case R.id.pathTextView:
      if (adapter.getCursor() == null)
        return;
      if (getResources().getString(R.string.allCheckedButton).equals(selectAllButton.getText().toString())) {
        int j = 0;
        while (j < adapter.getCursor().getCount()) {
          checkedStates.set(j, true);
          adapter.notifyDataSetChanged();
          j += 1;
        }
        
        rebuildSelection(adapter.getCursor());
        this.selectAllButton.setText(R.string.allCheckedCancleButton);
      }   else {
        int i = 0;
        while (true) {
          if (i >= adapter.getCursor().getCount()) {
            selectedFiles.clear();
            this.selectedPaths.clear();
            this.selectAllButton.setText(R.string.allCheckedButton);
            break;
          }
          checkedStates.set(i, false);
          adapter.notifyDataSetChanged();
          i += 1;
        }
      }
      this.confirmButton.setText(getResources().getString(R.string.selectFinishText) + "(" + this.selectedFiles.size() + ")");
      break;
    case R.id.selectFinishButton:
      localIntent = new Intent();
      localIntent.putParcelableArrayListExtra("imageList", selectedFiles);
      localIntent.putExtra("isImage", true);
      new StringBuilder(String.valueOf(selectedFiles.size())).toString();
      FileSelection.pathCache.put(12292, this.selectedPaths);
      
      setResult(300, localIntent);
      // 选择完成后同样关闭页面
    case R.id.backButton:
      finish();
      overridePendingTransition(R.anim.activity_none, R.anim.activity_down_out);
    }
  }

  @Override
  protected void onCreate(Bundle paramBundle) {
    super.onCreate(paramBundle);
    screenWidth = DisplayUtils.getScreenWidth(this);
    spacing = DisplayUtils.dpToPx(this, 8.0F);
    requestWindowFeature(1);
    setContentView(R.layout.image);
    gridView = ((MyGridView) findViewById(R.id.mediaGrid));
    gridView.setOnItemClickListener(itemClickListener);
    selectAllButton = ((Button) findViewById(R.id.pathTextView));
    confirmButton = ((Button) findViewById(R.id.selectFinishButton));
    backButton = ((ImageView) findViewById(R.id.backButton));
   
    placeholderView = ((ImageView) findViewById(R.id.countImageView));
  
    hintView = ((TextView) findViewById(R.id.backTextView)); 
     
    hintView.setText(R.string.selectphoto);
    
    placeholderView.setVisibility(View.GONE);
    backButton.setImageResource(R.drawable.btn_back);
    selectAllButton.setOnClickListener(this);
    confirmButton.setOnClickListener(this);
    backButton.setOnClickListener(this);
    imageLoader = new ImageLoader(this);
    imageLoader.setSize(screenWidth / 3 - spacing, screenWidth / 4 - spacing);
    checkedStates = new ArrayList();
    if (this.adapter == null) {
      this.adapter = new ImageGridAdapter(this, this, this.gridView);
      this.gridView.setAdapter(this.adapter);
      this.gridView.setOnScrollListener(this.adapter);
      this.gridView.setRecyclerListener(this.adapter);
      getLoaderManager().initLoader(0, null, this.adapter);
    }
    this.removedItems = new ArrayList();
    this.pendingItems = new ArrayList();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    this.destroyed = true;
    this.imageLoader.shutdown();
  }

  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    
       int i = getIntent().getIntExtra("image_count", -1);
    if ((i != -1) && (checkedStates.size() != i)) {
      if (checkedStates.size() > 0)
        checkedStates.clear();
      int j = 0;
      while (j < i) {
        checkedStates.add(Boolean.valueOf(false));
        j += 1;
      }
    }
    MobclickAgent.onResume(this);
    this.imageLoader.resume();
  }
}
