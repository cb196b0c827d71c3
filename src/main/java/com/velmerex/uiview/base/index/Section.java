package com.velmerex.uiview.base.index;

public class Section<T> {

	private int position;
	private String label;
	private String sortKey;
	private T data;
	private boolean visible = true;
	private boolean selected;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isSelected() {
		return selected;
	}

	/**
	 * The row type, held in position: 0 for a letter header, 1 for an ordinary section.
	 */
	public int getType() {
		return position;
	}

	/**
	 * The name the list sorts and groups by (its sort key).
	 */
	public void setName(String name) {
		this.sortKey = name;
	}
}
