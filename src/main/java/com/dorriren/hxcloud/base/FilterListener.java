/*
 * Callback interface that hands a list of strings to its implementer.
 */
package com.dorriren.hxcloud.base;

import java.util.List;

public interface FilterListener {
	public void getFilterData(List<String> chRoom);
}
