package com.ixlenex.worldclockwidget.ui.recycler;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

/**
 * Only works with AppsItem values; any other type fails the cast. Names are compared in natural
 * String order, with null first.
 */
public final class NameComparator<T> implements Comparator<T> {
	@Override
	public final int compare(T fromIndex, T toIndex) {
		String name = ((AppsItem)fromIndex).getName();
		AppsItem other = (AppsItem)toIndex;
		return ComparisonsKt.compareValues(name, other.getName());
	}
}
