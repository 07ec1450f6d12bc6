/*
 * Carries a region title and its CategoryTitle entries and makes them Parcelable. The categories
 * are written as a typed list, so each entry is flattened by its own writeToParcel. The Parcel
 * constructor must follow the same order as writeToParcel: categories first, then the region
 * title.
 */
package com.pelrator.mobile.model.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RegionTitle implements Parcelable {

	private List<CategoryTitle> categoriesTitle = new ArrayList<CategoryTitle>();
	
	private String regionTitle;
	
	public RegionTitle() {
	}

	RegionTitle(Parcel in) {
		categoriesTitle = new ArrayList<CategoryTitle>();
		// Rebuilds each element through CategoryTitle.CREATOR and appends it to the list created
		// just above.
		in.readTypedList(categoriesTitle, CategoryTitle.CREATOR);
		regionTitle = in.readString();
	}

	public int describeContents() {
		return 0;
	}

	public List<CategoryTitle> getCategoriesTitle() {
		return categoriesTitle;
	}

	public String getRegionTitle() {
		return regionTitle;
	}

	public void setCategoriesTitle(List<CategoryTitle> categoriesTitle) {
		this.categoriesTitle = categoriesTitle;
	}

	public void setRegionTitle(String regionTitle) {
		this.regionTitle = regionTitle;
	}

	public void writeToParcel(Parcel dest, int arg1) {
		dest.writeTypedList(categoriesTitle);
		dest.writeString(regionTitle);
	}

	public static final Creator<RegionTitle> CREATOR = new Creator<RegionTitle>() {
		public RegionTitle createFromParcel(Parcel in) {
			return new RegionTitle(in);
		}

		public RegionTitle[] newArray(int size) {
			return new RegionTitle[size];
		}
	};
}
