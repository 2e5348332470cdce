package cn.dordevan.show.receive;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.dordevan.R;

import java.util.List;

/**
 * Rows of the received APKs: name, size, installed or not; a tap selects or unselects one.
 */
final class ApkAdapter extends BaseAdapter implements View.OnClickListener {
	private final ApkListActivity activity;
	private final List apkInfos;

	ApkAdapter(ApkListActivity activity, List apkInfos) {
		this.activity = activity;
		this.apkInfos = apkInfos;
	}

	@Override
	public int getCount() {
		return apkInfos == null ? 0 : apkInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return apkInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = activity.getLayoutInflater().inflate(R.layout.apk_item, parent, false);
			view.setOnClickListener(this);
		}
		ApkInfo info = (ApkInfo) apkInfos.get(position);
		view.setTag(info);
		((TextView) view.findViewById(R.id.apk_item_name)).setText(info.name);
		((TextView) view.findViewById(R.id.apk_item_size)).setText(info.size);
		((TextView) view.findViewById(R.id.apk_item_state)).setText(
				"installed".equals(info.installState) ? R.string.installed : R.string.not_installed);
		((CheckBox) view.findViewById(R.id.apk_item_check)).setChecked(info.selected);
		return view;
	}

	@Override
	public void onClick(View view) {
		ApkInfo info = (ApkInfo) view.getTag();
		info.selected = !info.selected;
		if (info.selected) {
			activity.selectedPaths.add(info.path);
		} else {
			activity.selectedPaths.remove(info.path);
		}
		notifyDataSetChanged();
	}
}
