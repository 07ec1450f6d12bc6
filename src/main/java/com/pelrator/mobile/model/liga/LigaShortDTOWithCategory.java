package com.pelrator.mobile.model.liga;

import com.pelrator.mobile.model.LigaShortDTO;

/**
 * A league with the name of the category it belongs to, for flat league lists.
 */
public class LigaShortDTOWithCategory extends LigaShortDTO {

	/**
	 * Only the name is kept, so two categories with the same name look the same.
	 */
	private String category;

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}
}
