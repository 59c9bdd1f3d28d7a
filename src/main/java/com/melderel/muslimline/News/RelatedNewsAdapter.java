/*
 * List adapter for related-news entries, where each row shows a title and a dot image. Rows are
 * inflated from news_related_item or reused through a RelatedNewsViewHolder tag. getRelated checks
 * index lookups and returns null outside the list. setRelated only swaps the list and does not
 * call notifyDataSetChanged.
 */
package com.melderel.muslimline.News;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderel.muslimline.Entity.NewDetailEntity;
import com.melderel.muslimline.Entity.NewDetailEntityDataEntityRelatedEntity;
import com.melderel.muslimline.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RelatedNewsAdapter extends BaseAdapter {
	private Context context = null;
	private List<NewDetailEntityDataEntityRelatedEntity> relatedList = null;

	public RelatedNewsAdapter(Context context) {
		this.context = context;
		this.relatedList = new ArrayList<>();
	}
	
	public NewDetailEntityDataEntityRelatedEntity getRelated(int position){
		// Example: with 3 entries, positions 0 to 2 return items, while 3 or -1 return null.
		if (position >= 0 && getCount() > position) {
			return relatedList.get(position);
		}
		return null;
	}
	
	public void setRelated(List<NewDetailEntityDataEntityRelatedEntity> relatedList){
		this.relatedList = relatedList;
	}

	@Override
	public int getCount() {
		return relatedList.size();
	}

	@Override
	public Object getItem(int position) {
		return getRelated(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id, 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With an empty list, no row view is built and null is returned.
		if (getCount() == 0) {
			return null;
		}else{
			RelatedNewsViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new RelatedNewsViewHolder();
				
				// With a null parent, the layout params of the XML root are not applied to the
				// row.
				convertView = LayoutInflater.from(context).inflate(R.layout.news_related_item, null);
				
				viewHolder.titleView =(TextView) convertView.findViewById(R.id.title_tv);
				viewHolder.dotView = (ImageView) convertView.findViewById(R.id.dot_iv);

				viewHolder.titleView.setTag(position);
				viewHolder.dotView.setTag(position);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (RelatedNewsViewHolder) convertView.getTag();

				// The position tags are rewritten on reuse, so they always match the row's current
				// position.
				viewHolder.titleView.setTag(position);
				viewHolder.dotView.setTag(position);
			}

			NewDetailEntityDataEntityRelatedEntity relatedEntity = getRelated(position);
			if (relatedEntity != null) {
				viewHolder.titleView.setText(relatedEntity.getTitle());
				String language = Locale.getDefault().getLanguage();
				// For the Arabic and Persian languages ("ar" and "fa") the dot is hidden. Nothing
				// here sets the dot visible again, so a reused row keeps whatever visibility it
				// had.
				if (language.equals("ar") || language.equals("fa")) {
					viewHolder.dotView.setVisibility(View.GONE);
				}
				
			}
		}
		return convertView;
	}

}
