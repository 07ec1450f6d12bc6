/*
 * Feeds an expandable side menu from GroupSlide groups that each hold ElementSlide children. Child
 * rows are inflated once, recycled through a holder, and switched between an info panel with a
 * Picasso-loaded image and a "no elements" label by the element's empty flag. Group rows are
 * inflated anew on every call, with position 0 taking its own layout unless
 * setFirstGroupVisible(true) was called. The group list is stored, not copied, so clear empties
 * the caller's list.
 */
package com.pelrator.mobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrator.mobile.R;
import com.pelrator.mobile.classes.ElementSlide;
import com.pelrator.mobile.classes.GroupSlide;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.global.GlobalValues.TYPEFACE;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SlideAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	private ArrayList<GroupSlide> grupos;
	private Boolean isLogued;
	/**
	 * False by default, so group 0 starts with the element_first_group_slide layout.
	 */
	private Boolean firstGroupVisible = false;

	public SlideAdapter(Context mContext, ArrayList<GroupSlide> grupos, Boolean isLogued) {
		this.mContext = mContext;
		this.grupos = grupos;
		this.isLogued = isLogued;
	}

	/**
	 * Does not call notifyDataSetChanged, so the caller must call it for the new groups to be
	 * drawn.
	 */
	public void addElements(ArrayList<GroupSlide> grupos) {
		this.grupos = grupos;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	public void clear() {
		grupos.clear();
	}

	@Override
	public ElementSlide getChild(int groupPosition, int childPosition) {
		return this.grupos.get(groupPosition).getListaElementos().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are positions within a group, so children of different groups share the same ids.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		final ElementSlide elemento = getChild(groupPosition, childPosition);
		HijosHolder holder;
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.element_child_slide, null);
			holder = new HijosHolder();
			holder.titulo = (TextView) convertView.findViewById(R.id.textTitleHijoSlide);
			holder.imagen = (ImageView) convertView.findViewById(R.id.imageSportHijoSlide);
			holder.relativeInfoSlide = (RelativeLayout) convertView.findViewById(R.id.relativeInfoSlide);
			holder.textNoElements = (TextView) convertView.findViewById(R.id.textNoElements);
			convertView.setTag(holder);
		} else
			holder = (HijosHolder) convertView.getTag();

		// Both branches set both visibilities because a recycled row may still show the other
		// state. INVISIBLE keeps the hidden view's space in the layout.
		if (elemento.getIsEmpty()) {
			holder.relativeInfoSlide.setVisibility(View.INVISIBLE);
			holder.textNoElements.setVisibility(View.VISIBLE);
			holder.textNoElements.setTypeface(TYPEFACE.SlideMenu(mContext));
		}
		else{
			holder.relativeInfoSlide.setVisibility(View.VISIBLE);
			holder.textNoElements.setVisibility(View.INVISIBLE);
			holder.titulo.setText(elemento.getTitle());
			holder.titulo.setTypeface(TYPEFACE.SlideMenu(mContext));
			// The tinted drawable from getPicname serves as the placeholder while loading and as
			// the image if loading getPicDir fails.
			Picasso.with(mContext).load(elemento.getPicDir()).placeholder(GlobalValues.COLOREAR.myColorTint(elemento.getPicname(), mContext, R.color.blackFont)).error(GlobalValues.COLOREAR.myColorTint(elemento.getPicname(), mContext, R.color.blackFont)).into(holder.imagen);
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		try {
			// Gives 0 for a null group or a null child list, and also when any exception is
			// thrown, such as for an out-of-range position.
			return this.grupos.get(groupPosition) == null ? 0 : this.grupos.get(groupPosition).getListaElementos() == null ? 0 : this.grupos.get(groupPosition).getListaElementos().size();
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public GroupSlide getGroup(int groupPosition) {
		return this.grupos.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this.grupos.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	class HijosHolder {
		TextView titulo;
		ImageView imagen;
		RelativeLayout relativeInfoSlide;
		TextView textNoElements;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupSlide grupo = getGroup(groupPosition);
		LayoutInflater infalInflater;
		// The first group gets its own header layout unless it must be shown like the others
		if (groupPosition != 0 || firstGroupVisible) {
			infalInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.element_group_slide_extra, null);
			TextView textTitle = (TextView) convertView.findViewById(R.id.textTitleGroupSlideMenu);
			textTitle.setText(grupo.getNombreGrupo());
			textTitle.setTypeface(TYPEFACE.TitleH1Slide(mContext));
			// Sets the header weight to 0.9 in the freshly inflated layout. The cast requires
			// relative_header's parent to be a LinearLayout.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) convertView.findViewById(R.id.relative_header).getLayoutParams();
			params.weight = 0.9f;
		} else {
			infalInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.element_first_group_slide, null);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Takes effect from the next getGroupView call for position 0.
	 */
	public void setFirstGroupVisible(Boolean firstGroupVisible) {
		this.firstGroupVisible = firstGroupVisible;
	}
}
