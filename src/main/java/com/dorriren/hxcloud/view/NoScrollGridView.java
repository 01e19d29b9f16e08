/*
 * A GridView that measures itself at full content height, like MyGridView, and then draws white
 * lines around every cell. dispatchDraw first draws the children and then draws the lines over
 * them. The column count comes from the ratio of the grid's width to the first child's width, and
 * each child's index decides which of its edges get a line.
 */
package com.dorriren.hxcloud.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.dorriren.hxcloud.R;

public class NoScrollGridView extends GridView {

	public NoScrollGridView(Context context) {
		super(context);
	}
	
	public NoScrollGridView(Context context,AttributeSet attr){
		super(context,attr);
	}
	
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        // Uses a smaller AT_MOST bound than MyGridView, but the bound is still large enough to let
        // every row be measured.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 4,  
                MeasureSpec.AT_MOST);  
        super.onMeasure(widthMeasureSpec, expandSpec);  
    }

	// 在每个子 view 周围绘制分隔线
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Stays 4 only when there are no children, and in that case the loop below draws nothing.
		int columns=4;
		if (getChildAt(0)!=null){				
			View  firstChild=getChildAt(0);
			int  width=firstChild.getWidth();
			int  screenW=getWidth();
			// Integer division: a 1080-pixel grid with 270-pixel children gives 4 columns. Spacing
			// between cells is not counted.
			columns=screenW/width;
		}
		
        
        int childCount = getChildCount();  
        System.out.println("子view的总数childCount=="+childCount);
        Paint localPaint = new Paint();  

        localPaint.setStyle(Paint.Style.STROKE);  
        localPaint.setColor(this.getContext().getResources().getColor(R.color.white));
        for (int i = 0; i < childCount; i++) {  
            View localView = getChildAt(i);  
            // Only the first row draws a top edge, because each lower row gets its top line from
            // the bottom edge of the row above.
            if(i<columns){
            	 canvas.drawLine(localView.getLeft(), localView.getTop(), localView.getRight(),  
                         localView.getTop(), localPaint); 
            }
           // The first cell of every row draws the left edge, and each other cell relies on the
           // right edge of its left neighbour.
           if(i%columns==0){
        	   canvas.drawLine(localView.getLeft(), localView.getTop(), localView.getLeft(),  
                       localView.getBottom(), localPaint);  
           }
            // The last cell in a full row draws both its bottom and right edges.
            if ((i + 1) % columns == 0) {  
                canvas.drawLine(localView.getLeft(), localView.getBottom(), localView.getRight(),  
                        localView.getBottom(), localPaint);  
                canvas.drawLine(localView.getRight(), localView.getTop(), localView.getRight(),  
                        localView.getBottom(), localPaint);  
            } else if ((i + 1) > (childCount - (childCount % columns))) {  
                // Applies to cells in a partial last row. With 10 children in 4 columns the
                // threshold is 10 - 2 = 8, so i = 8 and 9 land here. When the count divides
                // evenly, the threshold equals childCount and this branch never runs.
                canvas.drawLine(localView.getRight(), localView.getTop(), localView.getRight(),  
                        localView.getBottom(), localPaint);  
                canvas.drawLine(localView.getLeft(), localView.getBottom(), localView.getRight(),  
                        localView.getBottom(), localPaint);  
            } else {    
                // Every other cell draws the same right and bottom edges, so the lines of
                // neighbouring cells together close the grid.
                canvas.drawLine(localView.getRight(), localView.getTop(), localView.getRight(),  
                        localView.getBottom(), localPaint); 
                canvas.drawLine(localView.getLeft(), localView.getBottom(), localView.getRight(),  
                        localView.getBottom(), localPaint); 
            }
        }
        
	}
}
