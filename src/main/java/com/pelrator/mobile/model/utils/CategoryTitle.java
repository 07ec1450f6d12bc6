/*
 * Carries a category title and the league titles under it, and lets Android flatten it into a
 * Parcel and rebuild it, including when nested inside RegionTitle. The Parcel constructor must
 * read values in the same order writeToParcel writes them: first the string list, then the
 * category title.
 */
package com.pelrator.mobile.model.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CategoryTitle implements Parcelable {

	private List<String> leaguesTitle = new ArrayList<String>();
	
	private String categoryTitle;
	
	public CategoryTitle() {
	}

	CategoryTitle(Parcel in) {
		// readStringList fills a list that already exists, so a new empty list is created before
		// reading.
		leaguesTitle = new ArrayList<String>();
		in.readStringList(leaguesTitle);
		
		categoryTitle = in.readString();
	}

	public int describeContents() {
		return 0;
	}

	public String getCategoryTitle() {
		return categoryTitle;
	}

	public List<String> getLeaguesTitle() {
		return leaguesTitle;
	}

	public void setCategoryTitle(String categoryTitle) {
		this.categoryTitle = categoryTitle;
	}

	public void setLeaguesTitle(List<String> leaguesTitle) {
		this.leaguesTitle = leaguesTitle;
	}

	public void writeToParcel(Parcel dest, int arg1) {
		dest.writeStringList(leaguesTitle);
		dest.writeString(categoryTitle);
	}

	public static final Creator<CategoryTitle> CREATOR = new Creator<CategoryTitle>() {
		public CategoryTitle createFromParcel(Parcel in) {
			return new CategoryTitle(in);
		}

		public CategoryTitle[] newArray(int size) {
			return new CategoryTitle[size];
		}
	};
}
