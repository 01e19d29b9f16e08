/*
 * A GridView that measures its height to fit all of its rows, so it can sit inside a scrolling
 * parent.
 */
package com.dorriren.hxcloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

	public MyGridView(Context context) {
		super(context);
	}
	
	public MyGridView(Context context,AttributeSet attr){
		super(context,attr);
	}
	
	public MyGridView(Context context,AttributeSet attr,int defStyle){
		super(context,attr,defStyle);
	}
	
	// 让高度随内容展开，不在内部滚动
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        // MAX_VALUE >> 2 is the largest size that fits the 30-bit size field of a MeasureSpec, and
        // AT_MOST lets the grid report the full height of its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,  
                MeasureSpec.AT_MOST);  
        super.onMeasure(widthMeasureSpec, expandSpec);  
    }  

}
