/*
 * Comparator for CategoryModel objects that sorts by name with String.compareTo, so ordering is
 * case-sensitive.
 */
package app.util;

import in.dortavik.timelybills.model.CategoryModel;

import java.util.Comparator;

/**
 * Orders categories by name; a null category or name sorts after a named one.
 */
public class CategoryNameComparator implements Comparator {
	
	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByName((CategoryModel)lhs, (CategoryModel)rhs);
	}
	
	public int compareByName(CategoryModel one,CategoryModel two) {
		int compareResult=0;
		if(one!=null 
			&& one.getName()!=null
			&& two!=null
			&& two.getName()!=null)
		{
			// Names compare by UTF-16 code order, so "Zoo" sorts before "apple". Equal names, and
			// two null or unnamed categories, give 0.
			if(one.getName().compareTo(two.getName())>0)
				compareResult= 1;
			else if(one.getName().compareTo(two.getName())<0)
				compareResult= -1;
		}
		else if(one!=null && one.getName()!=null)
			compareResult= -1;
		else if(two!=null && two.getName()!=null)
			compareResult= 1;
		return compareResult;
	}
}
