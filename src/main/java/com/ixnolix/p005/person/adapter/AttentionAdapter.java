/*
 * Feeds a ListView with the people in a HiModel list, each row showing avatar, name, time, place,
 * age and income. Rows are recycled through a ViewHolder stored in the view's tag, so findViewById
 * runs only when a row is first inflated. The list passed to the constructor is used directly, and
 * addAll and clear change it without notifying, so callers must call notifyDataSetChanged after
 * them.
 */
package com.ixnolix.p005.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnolix.cnlib.ui.imageview.CircleImageView;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.p005.app.common.utils.ImageLoader;
import com.ixnolix.p005.person.api.model.HiModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注的人
 * 
 */
public class AttentionAdapter extends BaseAdapter {

	private Context context;
	private List<HiModel> groups;
	private LayoutInflater inflater;

	public AttentionAdapter(Context context, ArrayList<HiModel> groups) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.groups = groups;
		
	}

	public void addAll(List<HiModel> groups) {
		this.groups.addAll(groups);
	}

	public void clear() {
		this.groups.clear();
	}

	@Override
	public int getCount() {
		return groups.size();
	}
	
	@Override
	public HiModel getItem(int position){
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	// 1-男，2-女
	protected int getTaGender() {
       // Picks the opposite gender of the signed-in user for the avatar placeholder: 1 when the
       // user's gender is 2, otherwise 2, including when no user info is cached.
       if (NimAgent.getIntance()
               .getAccountCache().getUserInfo() != null && NimAgent.getIntance()
               .getAccountCache().getUserInfo().getGender()==2)
           return 1;
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.hi_man_item, parent, false);
			holder = new ViewHolder();
			holder.headPic = (CircleImageView) convertView.findViewById(R.id.head_avatar);
			holder.name = (TextView) convertView.findViewById(R.id.nick_name);
			holder.time = (TextView) convertView.findViewById(R.id.hi_time);
			holder.place = (TextView) convertView.findViewById(R.id.place);
			holder.ageHigh = (TextView) convertView.findViewById(R.id.age);
			holder.hiIncome = (TextView) convertView.findViewById(R.id.hi_income);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HiModel model = getItem(position);
		// 显示头像信息
		ImageLoader.displayHead(context, model.getHeadUrl(), holder.headPic, getTaGender());
		holder.name.setText(	model.getName());
		holder.time.setText(	model.getHiTime());
		// Place and age get fixed text around the value, e.g. an age of 25 reads 25岁.
		holder.place.setText(	"工作生活在: " + model.getPlace());
		holder.ageHigh.setText(	model.getAge() + "岁");
		holder.hiIncome.setText(model.getInCome());
		
		return convertView;
	}

	private static class ViewHolder {
		CircleImageView headPic;
		TextView name;
		TextView time;
		TextView place;
		TextView ageHigh;
		TextView hiIncome;
	}
}
