/*
 * Shows a profile's rank, karma and entry values under headed labels, using title fonts for the
 * labels and paragraph fonts for the values. newInstance stores the three strings in fields, and
 * onCreateView writes each one after a leading space, or the empty-field string when it is null.
 */
package com.pelrator.mobile.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.pelrator.mobile.R;
import com.pelrator.mobile.global.GlobalValues;

public class ProfileDetailFragment extends SherlockFragment {
	private static int EDIT_CODE = 1;
	private String titleRank;
	private String karma;
	private String titleEntry;
	private int posicion;

	/**
	 * The values live only in fields, not in the argument bundle. A fragment built through the
	 * empty constructor therefore has all three strings null and shows the empty-field text for
	 * each. The context parameter is not stored.
	 */
	public static ProfileDetailFragment newInstance(Context context,
			int position, String karma, String titleRank, String titleEntry) {
		ProfileDetailFragment f = new ProfileDetailFragment();
		f.posicion = position;
		f.karma = karma;
		f.titleEntry = titleEntry;
		f.titleRank = titleRank;
		return f;
	}

	private Context mContext;

	public ProfileDetailFragment() {

	}

	/**
	 * mContext is captured here because onCreateView needs it to load every typeface.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();

	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// With no container there is nowhere to attach the view, so null is returned before
		// anything is inflated.
		if (container == null) {

			return null;
		}

		View view = inflater.inflate(R.layout.profile_detail_layout,
				container, false);

		TextView tx = (TextView) view
				.findViewById(R.id.profile_detail_layout_tx_title);
		tx.setText(getString(R.string.profile_detail_title));
		tx.setTypeface(GlobalValues.TYPEFACE.TitleH1Slide(mContext));

		TextView rank = (TextView) view
				.findViewById(R.id.profile_detail_layout_tx_rank);
		rank.setTypeface(GlobalValues.TYPEFACE.TitleH1Slide(mContext));

		TextView karma = (TextView) view
				.findViewById(R.id.profile_detail_layout_tx_karma);
		karma.setTypeface(GlobalValues.TYPEFACE.TitleH1Slide(mContext));

		TextView entry = (TextView) view
				.findViewById(R.id.profile_detail_layout_tx_entry);
		entry.setTypeface(GlobalValues.TYPEFACE.TitleH1Slide(mContext));

		TextView rankValue = (TextView) view
				.findViewById(R.id.profile_detail_layout_tx_rank_body_value);
		rankValue.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
		// The leading space separates the value from its label on the same line. A null rank falls
		// back to the shared empty-field string.
		if (titleRank != null) {
			rankValue.setText(" " + titleRank);
		} else {
			rankValue.setText(" " + getString(R.string.empty_field_edit_profile));
		}

		TextView karmaValue = (TextView) view
				.findViewById(R.id.profile_detail_layout_tx_karma_body_value);
		karmaValue.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
		// "this." is required here because the local TextView named karma shadows the field.
		if (this.karma != null) {
			karmaValue.setText(" " + this.karma);
		} else {
			karmaValue.setText(" " + getString(R.string.empty_field_edit_profile));
		}

		TextView entryValue = (TextView) view
				.findViewById(R.id.profile_detail_layout_tx_entry_body_value);
		entryValue.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));

		// Same null fallback as rank and karma, so every value line always shows some text.
		if (titleEntry != null) {
			entryValue.setText(" " + titleEntry);
		} else {
			entryValue.setText(" " + getString(R.string.empty_field_edit_profile));
		}

		return view;
	}

	public void onDestroyView() {
		super.onDestroyView();
	}

}
