package com.velralio.ft.adapter;

/**
 * A section of a sectioned list: the position of its first item in the wrapped adapter and its
 * title. sectionedPosition is where its header row sits in the sectioned list.
 */
public class Section {

    public int firstPosition;
    public int sectionedPosition;
    public CharSequence title;

    public Section(int firstPosition, CharSequence title) {
        this.firstPosition = firstPosition;
        this.title = title;
    }

    public CharSequence getTitle() {
        return title;
    }
}
