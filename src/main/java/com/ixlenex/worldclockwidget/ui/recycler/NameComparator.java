package com.ixlenex.worldclockwidget.ui.recycler;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

/**
 * Only works with AppsItem values; any other type fails the cast. The "editTimezone" entry comes
 * first; names are compared in natural String order, with null first.
 */
public final class NameComparator<T> implements Comparator<T> {
	@Override
	public final int compare(T fromIndex, T toIndex) {
		String name = ((AppsItem)fromIndex).getName();
		AppsItem other = (AppsItem)toIndex;
		int editFirst = Boolean.compare(!"editTimezone".equals(((AppsItem)fromIndex).getPackageName()), !"editTimezone".equals(other.getPackageName()));
		if (editFirst != 0) return editFirst;
		return ComparisonsKt.compareValues(name, other.getName());
	}
}
