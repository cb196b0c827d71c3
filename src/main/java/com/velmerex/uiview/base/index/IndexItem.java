/*
 * Mutable holder that pairs a display name with the Section it is listed under. It also keeps a
 * hidden flag, which has only a setter.
 */
package com.velmerex.uiview.base.index;

public class IndexItem {

	private String name;
	private Section section;
	private boolean hidden;

	public Section getSection() {
		return this.section;
	}

	public void setSection(Section section) {
		this.section = section;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}
}
